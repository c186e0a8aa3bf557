/*
 * Shows the checkout payment step. It reads the cart and checkout id from its arguments, fills the
 * price summary, the agreement links and the step indicator, and hosts a discount-bonus child
 * fragment and a payment-choice child fragment. It drives the presenter through LiveData
 * observers, an event-bus subscription for the Masterpass OTP result, a BKM payment listener and a
 * GarantiPay check on resume. BKM and GarantiPay validations both pass through showValidatedOrder,
 * whose listeners hand the order or the error back to the presenter. The presenter, the back-stack
 * manager and the checkout steps must be assigned before onViewCreated, and the bus is registered
 * only between onStart and onStop.
 */
package com.valrizo.selrozo.ui.checkout.payment

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import app.backstack.BackStackManager
import app.backstack.OverlayPopListener
import app.checkout.payment.callback.AgreementCheckClickListener
import app.checkout.payment.callback.CheckoutSummaryObserver
import app.checkout.payment.callback.DistantSalesAgreementAction
import app.checkout.payment.callback.DistantSalesModalAgreementAction
import app.checkout.payment.callback.MasterPassManager
import app.checkout.payment.callback.OrderInfoListener
import app.checkout.payment.callback.OtpValidationObserver
import app.checkout.payment.callback.PaymentErrorListener
import app.checkout.payment.callback.PaymentMessageObserver
import app.checkout.payment.callback.UseChequeBonoWarningObserver
import app.checkout.steps.CheckoutSteps
import app.deeplink.DeepLinkHandler
import app.events.EmptyHolder
import app.events.FlagHolder
import app.network.LoadingManager
import app.ui.LoadingDialog
import app.ui.ThreeDSecureDialog
import app.util.AppUtils
import app.util.setClickableSpan
import com.lantefen.mobil.bexflowsdk.base.BEXPaymentListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.DeliveryModel
import com.valrizo.selrozo.data.model.request.checkout.GarantiPayCallbackRequest
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.ui.base.BaseActionBarFragment
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment
import io.reactivex.Completable
import io.reactivex.Single

class CheckoutPaymentFragment : BaseActionBarFragment(), OverlayPopListener {

    /**
     * Assigned from outside before onViewCreated, which writes checkoutId into it and observes its
     * LiveData.
     */
    lateinit var presenter: CheckoutPaymentPresenter

    /**
     * showOrderSuccess uses this to unwind overlays down to the root before it adds the success
     * screen.
     */
    lateinit var fragmentBackStackManager: BackStackManager

    /**
     * Shared step state. onViewCreated uses activeStep to pick both the indicator layout and the
     * title, and onPopped lowers it by one.
     */
    lateinit var checkoutStep: CheckoutSteps

    /**
     * Stays 0 unless ARG_CHECKOUT_ID holds a value. It goes to both child fragments, to the
     * presenter, and to the BKM and GarantiPay validations.
     */
    internal var checkoutId: Long = 0

    /**
     * Must come from ARG_CART_INFO. onViewCreated reads it right after parsing the arguments, and
     * reading a lateinit before it is assigned throws.
     */
    internal lateinit var cartInfo: CartInfo

    /**
     * Internal and assigned from outside this class; getCurrentPaymentType throws if it is called
     * before that.
     */
    internal lateinit var currentPaymentType: PaymentType

    /**
     * Read from ARG_IS_ADDITIONAL_ORDER and only passed on to the payment-choice child.
     */
    private var isAdditionalOrder: Boolean = false

    /**
     * Nullable so that dismissProgressDialog can run any number of times: each call hides a
     * showing dialog and then drops the reference.
     */
    var progressDialog: ThreeDSecureDialog? = null

    private lateinit var discountBonusFragment: DiscountBonusFragment

    internal lateinit var paymentChoiceFragment: PaymentChoiceFragment

    /**
     * After onViewCreated this points to the shared MasterPassManager instance; its token is used
     * for payment once the OTP succeeds.
     */
    private lateinit var masterpassHelper: MasterPassManager

    override fun getScreenName(): String = "Payment"

    fun getCartInfo(): CartInfo = cartInfo

    fun getCurrentPaymentType(): PaymentType = currentPaymentType

    /**
     * Called when this overlay is popped, so the shared step counter moves back to match the
     * previous checkout screen.
     */
    override fun onPopped() {
        checkoutStep.activeStep--
    }

    fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        progressDialog = null
    }

    override fun getLayoutId(): Int = R.layout.fragment_checkout_payment

    /**
     * Runs once an order is confirmed. It leaves order-addition mode over the bus, closes the
     * progress dialog, tracks the purchase, and replaces the checkout overlays with the success
     * screen.
     */
    fun showOrderSuccess(orderInfo: OrderInfo) {

        AppUtils.getBus().post(
            "TAG_QUIT_ORDER_ADDITION_MODE",
            EmptyHolder()
        )

        var paymentType = PaymentType.NONE
        var couponLeft = 0

        // Only a Used balance carries a type and an amount. Otherwise the purchase is tracked with
        // type NONE and 0 left.
        if (presenter.balanceStatus is CheckoutPaymentPresenter.BalanceStatus.Used) {
            presenter.balanceStatus.run {
                paymentType = (this as CheckoutPaymentPresenter.BalanceStatus.Used).balanceType
                couponLeft = this.amount
            }
        }
        dismissProgressDialog()

        val dataHelper = BaseApplication.getDataHelper()
        // A coupon amount is sent with commas turned into dots. For example, if formatCurrency
        // gives 12,50, the tracked value is 12.50. Every other balance type sends NOCOUPON.
        val couponType = if (paymentType == PaymentType.COUPON) {
            AppUtils.formatCurrency(couponLeft).replace(",", ".")
        } else {
            "NOCOUPON"
        }
        // fromAction defers trackPurchase until subscribeEvent subscribes to the Completable, so
        // tracking does not run inline here.
        dataHelper
            .subscribeEvent(Completable.fromAction {
                dataHelper.trackPurchase(orderInfo, couponType)
            })

        val successFragment: Fragment = CheckoutSuccessFragment().apply {
            arguments = Bundle().apply {
                putSerializable("ARG_ORDER_INFO", orderInfo)
            }
        }
        // Return to the root of the back stack before showing the success screen
        while (fragmentBackStackManager.singleRootBackStack.tagStack.tags.size > 1) {
            fragmentBackStackManager.popOverlay()
        }
        // After the loop only the root tag is left, so the success screen is added directly above
        // it.
        fragmentBackStackManager.addOverlay(successFragment)
    }

    /**
     * Both error paths close the progress dialog first. They show an error dialog only while the
     * fragment is attached, because the dialog needs its context.
     */
    override fun showGeneralError() {
        dismissProgressDialog()
        if (activity != null && isAdded) {
            AppUtils.showErrorDialog(
                context,
                R.string.error_message_general
            )
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        dismissProgressDialog()
        if (activity != null && isAdded) {
            AppUtils.showErrorDialog(
                context,
                errorMessage
            )
        }
    }

    /**
     * Delivered over the bus only while registered (onStart to onStop). A flag that is not enabled
     * is ignored, and an enabled flag pays with the shared helper's token.
     */
    @Subscribe(tags = [Tag("TAG_MASTERPASS_OTP_SUCCESSFUL")], thread = EventThread.MAIN_THREAD)
    fun masterpassOtpValidated(flagHolder: FlagHolder) {
        if (flagHolder.enabled) {
            presenter.payWithMasterpass(masterpassHelper.token)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the unregister in onStop, so bus events that arrive while the fragment is
        // stopped are not delivered here.
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    /**
     * Back from the bank's app that a GarantiPay payment opened: the payment is validated with the
     * server for this checkoutId, and the result goes to the presenter as after BKM.
     */
    override fun onResume() {
        super.onResume()
        val paymentId = presenter.garantiPayId ?: return
        // Cleared before the request is sent, so a later onResume does not validate the same
        // GarantiPay payment again.
        presenter.garantiPayId = null
        val checkoutRepository = presenter.checkoutRepository
        val request = GarantiPayCallbackRequest()
        request.paymentId = paymentId
        showValidatedOrder(checkoutRepository.checkoutService.validateGarantiPayPayment(checkoutId, request).singleOrError())
    }

    /** An online payment's validation with the server: the order, or the error, goes to the presenter. */
    fun showValidatedOrder(validation: Single<AppResponse<OrderInfo>>) {
        // The error handler is composed onto the Single before schedulers are applied. The result
        // is turned into an Observable for LoadingManager, which sends success to
        // OrderInfoListener and failure to PaymentErrorListener.
        LoadingManager.getInstance().execute(
            AppUtils.applySchedulers(
                AppUtils.composeWith(validation, presenter.checkoutRepository.checkoutErrorHandler)
            ).toObservable(),
            OrderInfoListener(presenter),
            PaymentErrorListener(presenter)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationIconRes(R.drawable.ic_chevron_left)

        // A key is read only when it holds a value, so a missing key keeps the field's default.
        // For example, newInstance(null, cart, null) stores null under ARG_CHECKOUT_ID,
        // getSerializable returns null, and checkoutId stays 0.
        if (arguments != null) {
            val args = arguments!!

            if (args.getSerializable("ARG_CART_INFO") != null) {
                cartInfo = args.getSerializable("ARG_CART_INFO") as CartInfo
            }

            if (args.getSerializable("ARG_CHECKOUT_ID") != null) {
                // newInstance stores a boxed Long with putSerializable, and getLong reads that
                // same entry back as a long.
                checkoutId = args.getLong("ARG_CHECKOUT_ID")
            }

            if (args.getSerializable("ARG_IS_ADDITIONAL_ORDER") != null) {
                isAdditionalOrder = args.getBoolean("ARG_IS_ADDITIONAL_ORDER")
            }

            if (args.getSerializable("ARG_DELIVERY_MODEL") != null) {
                args.getSerializable("ARG_DELIVERY_MODEL") as DeliveryModel
            }

        }

        // New children are built on every view creation. The cart line must be non-null here
        // because of the !! reads, and both children get the same disabled and closed payment
        // types.
        discountBonusFragment = DiscountBonusFragment().apply {
            arguments = Bundle().apply {
                putSerializable("checkoutId", checkoutId)
                putSerializable("disabledPaymentTypes", cartInfo.line!!.disabledPaymentTypes)
                putSerializable("closedPaymentTypes", cartInfo.line!!.closedPaymentTypes)
            }
        }
        paymentChoiceFragment = PaymentChoiceFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isAdditionalOrder", isAdditionalOrder)
                putSerializable("disabledPaymentTypes", cartInfo.line!!.disabledPaymentTypes)
                putSerializable("closedPaymentTypes", cartInfo.line!!.closedPaymentTypes)
                putSerializable("checkoutId", checkoutId)
                putSerializable("deliveryModel", cartInfo.line!!.deliveryModel)
                putSerializable("isAnonymous", cartInfo.line!!.anonymous)
            }
        }
        // After recreation the child FragmentManager already holds the restored children. Those
        // are kept and the new instances are dropped, because adding again would put a second
        // fragment in the same container.
        val restoredDiscountBonus = childFragmentManager
            .findFragmentById(R.id.discountBonusFragmentContainer) as? DiscountBonusFragment
        if (restoredDiscountBonus != null) {
            discountBonusFragment = restoredDiscountBonus
        } else {
            childFragmentManager.beginTransaction()
                .add(R.id.discountBonusFragmentContainer, discountBonusFragment)
                .commit()
        }
        val restoredPaymentChoice = childFragmentManager
            .findFragmentById(R.id.paymentChoiceFragmentContainerView) as? PaymentChoiceFragment
        if (restoredPaymentChoice != null) {
            paymentChoiceFragment = restoredPaymentChoice
        } else {
            childFragmentManager.beginTransaction()
                .add(R.id.paymentChoiceFragmentContainerView, paymentChoiceFragment)
                .commit()
        }

        // The Masterpass helper is a shared instance bound to the current context
        val context = requireContext()
        if (MasterPassManager.instance == null) {
            MasterPassManager.instance = MasterPassManager(context)
        }
        // An instance left over from an earlier screen is reused, so its context and loading
        // dialog are replaced on every view creation, not only when it is first made.
        val sharedHelper = MasterPassManager.instance!!
        sharedHelper.context = context
        sharedHelper.loadingDialog = LoadingDialog(context)
        masterpassHelper = MasterPassManager.instance!!
        // Copied to the presenter only here, after the arguments have been parsed.
        presenter.checkoutId = checkoutId

        requireView().findViewById<MaterialButton>(R.id.confirmCheckoutButton).setOnClickListener(
            AgreementCheckClickListener(this)
        )

        val priceStringBuilder = StringBuilder()
        // Every amount below is shown as formatCurrency output followed by a TL suffix.
        requireView().findViewById<TextView>(R.id.checkoutAmountTextView).text =
            priceStringBuilder.append(AppUtils.formatCurrency(cartInfo.productPrice))
                .append(" TL").toString()
        requireView().findViewById<TextView>(R.id.servicePriceTitleTextView).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.servicePriceTextView).visibility = View.VISIBLE
        val deliveryStringBuilder = StringBuilder()
        requireView().findViewById<TextView>(R.id.servicePriceTextView).text =
            deliveryStringBuilder.append(AppUtils.formatCurrency(cartInfo.deliveryPrice))
                .append(" TL").toString()

        // Each discount row is visible only when its value is above zero. A value of 0 hides both
        // the title and the amount. A value of 15 shows "-" + formatCurrency(15) + " TL". The text
        // is set even when the row is hidden.
        val productDiscount = cartInfo.shownProductDiscount
        requireView().findViewById<MaterialTextView>(R.id.valrizoDiscountTitleTextView).visibility =
            if (productDiscount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

        requireView().findViewById<TextView>(R.id.valrizoDiscountTextView).visibility =
            if (productDiscount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        requireView().findViewById<TextView>(R.id.valrizoDiscountTextView).text =
            "-" + AppUtils.formatCurrency(productDiscount) + " TL"
        
        val cartDiscount = cartInfo.shownLineDiscount
        requireView().findViewById<TextView>(R.id.cartDiscountTitleTextView).visibility =
            if (cartDiscount > 0) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.cartDiscountTextView).visibility =
            if (cartDiscount > 0) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.cartDiscountTextView).text =
            "-" + AppUtils.formatCurrency(cartDiscount) + " TL"

        val specialDiscount = cartInfo.lineSpecialDiscount
        requireView().findViewById<TextView>(R.id.specialDiscountTitleTextView).visibility =
            if (specialDiscount > 0) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.specialDiscountTextView).visibility =
            if (specialDiscount > 0) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.specialDiscountTextView).text =
            "-" + AppUtils.formatCurrency(specialDiscount) + " TL"

        // region Delivery Fee Discount
        val deliveryFeeDiscount = cartInfo.lineDeliveryFeeDiscount
        val deliveryFee = cartInfo.deliveryPrice
        // Only when there is a positive delivery fee discount and a delivery price: the full fee
        // is shown struck through, and the service price row switches to the discount colour and
        // shows shownDeliveryFee instead of deliveryPrice. Otherwise deliveryFeeDiscountTextView
        // keeps its layout visibility.
        if (deliveryFeeDiscount != null && deliveryFeeDiscount > 0 && deliveryFee != null) {
            requireView().findViewById<MaterialTextView>(R.id.deliveryFeeDiscountTextView).visibility =
                View.VISIBLE
            requireView().findViewById<MaterialTextView>(R.id.deliveryFeeDiscountTextView).text =
                StringBuilder().append(AppUtils.formatCurrency(deliveryFee)).append(" TL")
                    .toString()
            requireView().findViewById<MaterialTextView>(R.id.deliveryFeeDiscountTextView)
                .paintFlags = requireView().findViewById<MaterialTextView>(
                R.id.deliveryFeeDiscountTextView
            ).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            requireView().findViewById<TextView>(R.id.servicePriceTextView)
                .setTextColor(resources.getColor(R.color.discount_text_color))
            requireView().findViewById<TextView>(R.id.servicePriceTextView).text =
                StringBuilder().append(AppUtils.formatCurrency(cartInfo.shownDeliveryFee))
                    .append(" TL").toString()
        }

        val revenueString = StringBuilder()
        // The amount to pay is taken from cartInfo.revenue, not summed from the rows above.
        requireView().findViewById<TextView>(R.id.amountToPayTextView).text =
            revenueString.append(AppUtils.formatCurrency(cartInfo.revenue)).append(" TL")
                .toString()


        val preInfoText = getString(R.string.pre_info_agreement)
        val preInfoAgreement = getString(R.string.pre_info_agreement_read, preInfoText)
        requireView().findViewById<MaterialTextView>(R.id.preInfoAgreementTextView).text =
            preInfoAgreement

        val preInfoTextView = requireView().findViewById<MaterialTextView>(
            R.id.preInfoAgreementTextView
        )
        // The clickable span runs from index 0 to the link text's length, so it covers the link
        // only if the formatted string starts with the embedded pre_info_agreement text. For a
        // 20-character link, that means characters 0 to 19.
        setClickableSpan(
            preInfoTextView,
            0,
            preInfoText.length,
            DistantSalesModalAgreementAction(this)
        )


        val disClause = getString(R.string.distant_sales_agreement)
        val disClauseText = getString(R.string.distant_sales_agreement_read, disClause)
        requireView().findViewById<MaterialTextView>(R.id.distantSalesAgreementTextView).text =
            disClauseText

        val distantAgreementTextView = requireView().findViewById<MaterialTextView>(
            R.id.distantSalesAgreementTextView
        )
        // Same span rule as above: the distant sales link is clickable only over its first
        // disClause.length characters.
        setClickableSpan(
            distantAgreementTextView,
            0,
            disClause.length,
            DistantSalesAgreementAction(this)
        )

        val indicatorView = requireView().findViewById<View>(R.id.stepIndicatorView)
        // Step 0 shows only the first active marker. Steps 1 and 2 first mark the earlier steps as
        // completed in green. Any other value changes nothing in the indicator.
        when (checkoutStep.activeStep) {
            0 -> {
                indicatorView.findViewById<LinearLayoutCompat>(R.id.ll_step_1_active)
                    .setVisibility(View.VISIBLE)
            }

            1 -> {
                AppUtils.markStepCompleted(
                    indicatorView,
                    R.color.green_price,
                    indicatorView.findViewById<View>(R.id.fl_step_1)
                )
                indicatorView.findViewById<LinearLayoutCompat>(R.id.ll_step_2_active)
                    .setVisibility(View.VISIBLE)
            }

            2 -> {
                AppUtils.markStepCompleted(
                    indicatorView,
                    R.color.green_price,
                    indicatorView.findViewById<View>(R.id.fl_step_1)
                )
                AppUtils.markStepCompleted(
                    indicatorView,
                    R.color.green_price,
                    indicatorView.findViewById<View>(R.id.fl_step_2)
                )
                indicatorView.findViewById<LinearLayoutCompat>(R.id.ll_step_3_active)
                    .setVisibility(View.VISIBLE)
            }
        }

        // activeStep must be a valid index into steps, or this lookup throws.
        showTitle(checkoutStep.steps[checkoutStep.activeStep].titleResId)

        // These observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again on each onViewCreated.
        presenter.balanceTransition.observe(viewLifecycleOwner, UseChequeBonoWarningObserver(this))
        presenter.balanceStatusData.observe(viewLifecycleOwner, CheckoutSummaryObserver(this))
        presenter.otpValidation.observe(viewLifecycleOwner, OtpValidationObserver(this))
        presenter.errorMessage.observe(viewLifecycleOwner, PaymentMessageObserver(this))
        BaseApplication.getConfigHelper().trackScreen("Checkout Payment")
    }

    /**
     * Callbacks from the BEX payment SDK. Cancel does nothing, failure shows the message and the
     * detail on two lines, and success validates the BKM payment for this checkoutId.
     */
    val paymentListener: BEXPaymentListener = object : BEXPaymentListener {
        override fun onCanceled() {
            // Not Implemented
        }

        override fun onFailure(message: String, detail: String) {
            showErrorMessage("$message\n$detail")
        }

        override fun onSuccess() {
            showValidatedOrder(presenter.checkoutRepository.checkoutService.validateBkmPayment(checkoutId))
        }
    }

    companion object {

        /**
         * Clears any pending deep-link result, then opens HomeActivity with the quit flag as
         * single-top and finishes the current activity. The fragment must still be attached for
         * its context and startActivity.
         */
        fun quitAdditionMode(fragment: CheckoutPaymentFragment) {
            DeepLinkHandler.getInstance().pendingResult = null
            val homeIntent = Intent(fragment.context, HomeActivity::class.java)
            homeIntent.putExtra("ARG_QUIT_ADDITION_MODE", true)
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            fragment.startActivity(homeIntent)
            fragment.activity?.finish()
        }

        /**
         * Sets no ARG_IS_ADDITIONAL_ORDER, so isAdditionalOrder stays false for fragments made
         * here. The delivery model is stored but onViewCreated does not keep it.
         */
        fun newInstance(
            checkoutId: Long?,
            incomingCartInfo: CartInfo?,
            deliveryModel: DeliveryModel?
        ) = CheckoutPaymentFragment().apply {
            arguments = Bundle().apply {
                putSerializable("ARG_CART_INFO", incomingCartInfo)
                putSerializable("ARG_CHECKOUT_ID", checkoutId)
                putSerializable("ARG_DELIVERY_MODEL", deliveryModel)
            }
        }
    }
}
