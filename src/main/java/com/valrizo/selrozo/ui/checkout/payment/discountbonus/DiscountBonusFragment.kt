/*
 * Shows the checkout's discount and bonus options and keeps their inputs in step with what
 * DiscountBonusPresenter reports. When the view is created, the checkout id and the disabled and
 * closed payment types are copied from the arguments into the presenter. The balances, usable
 * coupons and voucher groups are then loaded in sequence and handed to PresenterLoadCallback.
 * Presenter LiveData and the buttons are wired to helper observer and listener classes that
 * receive this fragment. The public methods below update the coupon spinner, amount fields and
 * use/cancel buttons; setCouponsAdapter, resetAmountInputs and updateSelectionState dereference
 * the view with !!, so they throw once it is gone.
 */
package com.valrizo.selrozo.ui.checkout.payment.discountbonus

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo
import com.valrizo.selrozo.ui.base.BaseDaggerFragment
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter

import io.reactivex.Observable

import javax.inject.Inject

import app.ui.adapter.BaseSpinnerAdapter
import app.checkout.BonusInfoMapper
import app.checkout.discountbonus.observers.BonusStateObserver
import app.checkout.discountbonus.observers.ChequeAdapter
import app.checkout.discountbonus.observers.ChequeListObserver
import app.checkout.discountbonus.observers.CouponDialogObserver
import app.checkout.discountbonus.observers.CouponSpinnerObserver
import app.checkout.discountbonus.observers.ErrorLogger
import app.checkout.discountbonus.observers.PaymentResultObserver
import app.checkout.discountbonus.observers.PresenterLoadCallback
import app.checkout.payment.discountbonus.mappers.CouponDiscountMapper
import app.checkout.payment.discountbonus.mappers.ListDefaultMapper
import app.checkout.payment.discountbonus.mappers.BonusInfoMapper as PointsGroupMapper
import app.util.AppUtils
import app.util.applySchedulers
import app.util.withErrorHandler

import unnamed.DiscountBonusClickListener
import unnamed.DiscountBonusObserver
import unnamed.DiscountBonusObserver2
import unnamed.PaymentTypeObserver

/**
 * Keeps no view references as fields; every method looks its views up again with findViewById on
 * each call, so nothing stale survives view recreation.
 */
class DiscountBonusFragment : BaseDaggerFragment() {
    /**
     * Set only by setCouponsAdapter, and each call replaces it with a new adapter; reading it
     * before the first call throws UninitializedPropertyAccessException.
     */
    lateinit var couponsAdapter: BaseSpinnerAdapter<ChequeInfo>

    /**
     * Field-injected; reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var checkoutPresenter: CheckoutPaymentPresenter

    /**
     * Layout whose spinner, amount fields, input backgrounds and use buttons are looked up by id
     * throughout this class.
     */
    override fun getLayoutId(): Int = R.layout.fragment_discount_bonus

    /**
     * Receives the arguments and owns the LiveData observed below, so it must be injected before
     * onViewCreated runs.
     */
    @Inject
    lateinit var discountBonusPresenter: DiscountBonusPresenter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The base class runs first, before any argument or presenter access.
        super.onViewCreated(view, savedInstanceState)
        // initialize data
        discountBonusPresenter.apply {
            // requireArguments throws IllegalStateException when no bundle was supplied; a missing
            // checkoutId key makes getLong return 0 rather than fail.
            val args = requireArguments()
            selectionTimestamp = args.getLong("checkoutId")
            (args.getSerializable("disabledPaymentTypes") as? List<PaymentType>)?.let {
                disabledPaymentTypes.addAll(it)
            }
            (args.getSerializable("closedPaymentTypes") as? List<PaymentType>)?.let {
                closedPaymentTypes.addAll(it)
            }
        }
        // load balances, usable coupons and the voucher group one after another
        discountBonusPresenter.apply {
            // The type lists are copied onto the use case before any stream is built, because
            // PointsGroupMapper, CouponDiscountMapper and the voucher state below all use this
            // same use case.
            val useCase = getPaymentTypesUseCase
            useCase.disabledTypes.addAll(disabledPaymentTypes)
            useCase.closedTypes.addAll(closedPaymentTypes)
            val repository = useCase.checkoutRepository
            // Balances request keyed by selectionTimestamp: errors go to the repository's handler,
            // BonusInfoMapper maps the response, and PointsGroupMapper turns it into a group.
            val balancesGroup = repository.checkoutService.getBalances(selectionTimestamp)
                .withErrorHandler(repository.checkoutErrorHandler)
                .applySchedulers()
                .map(BonusInfoMapper)
                .toObservable()
                .map(PointsGroupMapper(useCase))
            // Coupons use the same request path; ListDefaultMapper runs before
            // CouponDiscountMapper builds the coupon group.
            val couponsGroup = repository.checkoutService.getUsableCoupons(selectionTimestamp)
                .withErrorHandler(repository.checkoutErrorHandler)
                .applySchedulers()
                .toObservable()
                .map(ListDefaultMapper)
                .map(CouponDiscountMapper(useCase))
            // The voucher group needs no request. Both its entity state and the group state come
            // from stateOf(VOUCHER), evaluated once here, so later changes to the use case do not
            // alter this emission.
            val voucherGroup = Observable.just(
                DiscountBonusPresenter.GroupViewEntity(
                    arrayListOf<DiscountBonusPresenter.ViewEntity>(
                        DiscountBonusPresenter.VoucherViewEntity(
                            PaymentType.VOUCHER,
                            useCase.stateOf(PaymentType.VOUCHER),
                        ),
                    ),
                    useCase.stateOf(PaymentType.VOUCHER),
                    DiscountBonusPresenter.GroupType.VOUCHER,
                ),
            )
            // concatDelayError subscribes to one group at a time in list order, so results arrive
            // as balances, coupons, then voucher. If one group fails, the error is held until the
            // rest finish, so a failing balances call still lets coupons and voucher load.
            requestResponseHandler.subscribe(
                Observable.concatDelayError(listOf(balancesGroup, couponsGroup, voucherGroup)),
                PresenterLoadCallback(this),
                ErrorLogger,
            )
        }
        // live data setups
        discountBonusPresenter.apply {
            // Every observer is bound to viewLifecycleOwner, so it stops receiving updates when
            // the view is destroyed and is not left running after the view!! lookups below would
            // throw.
            groupViewEntities.observe(
                this@DiscountBonusFragment.viewLifecycleOwner,
                BonusStateObserver(this@DiscountBonusFragment),
            )
            couponResetEvent.observe(
                this@DiscountBonusFragment.viewLifecycleOwner,
                CouponDialogObserver(this@DiscountBonusFragment),
            )
            selectionIndex.observe(
                this@DiscountBonusFragment.viewLifecycleOwner,
                CouponSpinnerObserver(this@DiscountBonusFragment),
            )
            couponsLiveData.observe(
                this@DiscountBonusFragment.viewLifecycleOwner,
                ChequeListObserver(this@DiscountBonusFragment),
            )
            // The integer argument tells apart instances of the same observer or listener class;
            // what each value selects is decided inside those classes.
            voucherResetEvent.observe(
                this@DiscountBonusFragment.viewLifecycleOwner,
                DiscountBonusObserver(0, this@DiscountBonusFragment),
            )
            dialogState.observe(
                this@DiscountBonusFragment.viewLifecycleOwner,
                PaymentResultObserver(this@DiscountBonusFragment),
            )
            paymentTypeLiveData.observe(
                this@DiscountBonusFragment.viewLifecycleOwner,
                PaymentTypeObserver(1, this@DiscountBonusFragment),
            )
            refreshEvent.observe(
                this@DiscountBonusFragment.viewLifecycleOwner,
                DiscountBonusObserver(1, this@DiscountBonusFragment),
            )
            warningMessage.observe(
                this@DiscountBonusFragment.viewLifecycleOwner,
                DiscountBonusObserver2(2, this@DiscountBonusFragment),
            )
            cancelledPaymentType.observe(
                this@DiscountBonusFragment.viewLifecycleOwner,
                PaymentTypeObserver(0, this@DiscountBonusFragment),
            )
            infoMessage.observe(
                this@DiscountBonusFragment.viewLifecycleOwner,
                DiscountBonusObserver2(0, this@DiscountBonusFragment),
            )
            statusMessage.observe(
                this@DiscountBonusFragment.viewLifecycleOwner,
                DiscountBonusObserver2(1, this@DiscountBonusFragment),
            )
        }
        // Listeners
        view.findViewById<TextView>(R.id.myChequesButton).setOnClickListener(
            DiscountBonusClickListener(0, this),
        )
        // All eight buttons share DiscountBonusClickListener, told apart only by the index 0 to 7
        // passed with this fragment.
        view.findViewById<TextView>(R.id.myPointsButton).setOnClickListener(
            DiscountBonusClickListener(1, this),
        )
        view.findViewById<TextView>(R.id.moneyProButton).setOnClickListener(
            DiscountBonusClickListener(2, this),
        )
        view.findViewById<AppCompatButton>(R.id.useChequeButton).setOnClickListener(
            DiscountBonusClickListener(3, this),
        )
        view.findViewById<AppCompatButton>(R.id.useMoneyButton).setOnClickListener(
            DiscountBonusClickListener(4, this),
        )
        view.findViewById<AppCompatButton>(R.id.useCustomerBonoButton).setOnClickListener(
            DiscountBonusClickListener(5, this),
        )
        view.findViewById<AppCompatButton>(R.id.usePersonnelBonoButton).setOnClickListener(
            DiscountBonusClickListener(6, this),
        )
        view.findViewById<AppCompatButton>(R.id.useVoucherButton).setOnClickListener(
            DiscountBonusClickListener(7, this),
        )
    }

    /**
     * Switches one payment type's input group between applied and not applied. Applied disables
     * the group's input and background, selects its button and labels it cancel in white; not
     * applied reverses this. For money and bono types, applying also clears the other amount
     * fields through resetAmountInputs. Unapplying touches only this group.
     */
    fun setPaymentTypeApplied(
        type: PaymentType,
        applied: Boolean,
    ) {
        // Only the money and bono groups have a separate background view; for cheques and voucher
        // it stays null, and the safe call below skips it.
        var background: View? = null
        val input: View?
        val button: Button?
        // ordinals pick the input group: 6 money, 7 personnel bono, 8 customer bono, 10 cheques, 11 voucher code
        when (type.ordinal) {
            // Matching on ordinals ties this to PaymentType's declaration order; inserting or
            // reordering constants changes which group each type drives.
            6 -> {
                background = view?.findViewById<View>(R.id.moneyInputBackground)
                input = view?.findViewById<EditText>(R.id.moneyAmountEditText)
                button = view?.findViewById<AppCompatButton>(R.id.useMoneyButton)
                if (applied) {
                    // Passing this field's own EditText keeps its typed amount while the spinner
                    // and the other two amount fields are reset and their buttons go back to use.
                    resetAmountInputs(view?.findViewById<EditText>(R.id.moneyAmountEditText))
                }
            }
            7 -> {
                background = view?.findViewById<View>(R.id.personnelBonoInputBackground)
                input = view?.findViewById<EditText>(R.id.personnelBonoAmountEditText)
                button = view?.findViewById<AppCompatButton>(R.id.usePersonnelBonoButton)
                if (applied) {
                    resetAmountInputs(view?.findViewById<EditText>(R.id.personnelBonoAmountEditText))
                }
            }
            8 -> {
                background = view?.findViewById<View>(R.id.customerBonoInputBackground)
                input = view?.findViewById<EditText>(R.id.customerBonoAmountEditText)
                button = view?.findViewById<AppCompatButton>(R.id.useCustomerBonoButton)
                if (applied) {
                    resetAmountInputs(view?.findViewById<EditText>(R.id.customerBonoAmountEditText))
                }
            }
            // The cheques and voucher groups skip resetAmountInputs, so the amount fields keep
            // their text when these are applied.
            10 -> {
                input = view?.findViewById<Spinner>(R.id.couponsSpinner)
                button = view?.findViewById<AppCompatButton>(R.id.useChequeButton)
            }
            11 -> {
                input = view?.findViewById<EditText>(R.id.voucherCodeEditText)
                button = view?.findViewById<AppCompatButton>(R.id.useVoucherButton)
            }
            else -> {
                input = null
                button = null
            }
        }
        background?.setEnabled(!applied)
        input?.setEnabled(!applied)
        button?.setSelected(applied)
        // requireContext for the color throws if the fragment is detached.
        button?.setText(if (applied) R.string.btn_cancel else R.string.btn_use)
        button?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (applied) R.color.white else R.color.cheque_button_text_color,
            ),
        )
        if (applied) {
            // Runs after this group's own settings. It sets this group disabled and selected again
            // while enabling and deselecting every other group.
            updateSelectionState(input, button)
        }
    }

    /**
     * Builds a balance line for money and bono types: a bold title with the balance, then an
     * explanation. amount goes through floorDivide and limit through ceilDivide, each with 100,
     * before display. Any other type gets an empty title, so the text is the explanation alone.
     */
    fun buildBalanceText(
        type: PaymentType,
        balance: Int,
        amount: Int,
        limit: Int,
    ): SpannableStringBuilder {
        val title = when (type.ordinal) {
            6 -> getString(R.string.bonus_type_money) + " (" + AppUtils.formatCurrency(balance) + " TL)"
            7 -> getString(R.string.bonus_type_personnel_bono) + " (" + AppUtils.formatCurrency(balance) + " TL)"
            8 -> getString(R.string.bonus_type_customer_bono) + " (" + AppUtils.formatCurrency(balance) + " TL)"
            else -> ""
        }
        val builder: SpannableStringBuilder
        // The comparison is strict. For example, amount 4000 with limit 5000 takes this branch,
        // while amount 5000 with limit 5000 takes the alternative one.
        if (amount < limit) {
            val explanation = getString(R.string.point_use_explanation)
            val amountText = "${AppUtils.floorDivide(amount, 100)} TL"
            val limitText = "${AppUtils.ceilDivide(limit, 100)} TL"
            // The explanation's placeholders receive amountText first and limitText second.
            val text = title + String.format(explanation, amountText, limitText)
            builder = SpannableStringBuilder(text)
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The amount span starts where amountText first appears in the full text, title
            // included, and covers its length; limitText is never bolded.
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                text.indexOf(amountText),
                amountText.length + text.indexOf(amountText),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        } else {
            // Only the amount is formatted in this branch; the limit is not shown.
            val explanation = getString(R.string.point_use_explanation_alternative)
            val amountText = "${AppUtils.floorDivide(amount, 100)} TL"
            val text = title + String.format(explanation, amountText)
            builder = SpannableStringBuilder(text)
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    /**
     * The same list is passed as both of ChequeAdapter's list arguments. view!! throws if the view
     * has not been created yet or is already destroyed.
     */
    fun setCouponsAdapter(list: ArrayList<ChequeInfo>) {
        val adapter = ChequeAdapter(this, list, list, requireContext())
        couponsAdapter = adapter
        view!!.findViewById<Spinner>(R.id.couponsSpinner).setAdapter(adapter)
    }

    /**
     * Resets every input except the one passed. The coupon spinner returns to position 0 and the
     * money, customer bono and personnel bono fields are emptied, while the excluded field is
     * rewritten with its own current text. The excluded input's button reads cancel and every
     * other one reads use. Matching is by reference, so excluding must be a view from this layout;
     * null resets everything. The voucher field and its button are never touched.
     */
    fun resetAmountInputs(excluding: View?) {
        if (excluding !== view!!.findViewById<Spinner>(R.id.couponsSpinner)) {
            view!!.findViewById<Spinner>(R.id.couponsSpinner).setSelection(0)
        }
        val moneyStr = if (excluding !== view!!.findViewById<EditText>(R.id.moneyAmountEditText)) {
            ""
        } else {
            view!!.findViewById<EditText>(R.id.moneyAmountEditText).text.toString()
        }
        view!!.findViewById<EditText>(R.id.moneyAmountEditText).setText(moneyStr)
        val customerBonoStr =
            if (excluding !== view!!.findViewById<EditText>(R.id.customerBonoAmountEditText)) {
                ""
            } else {
                view!!.findViewById<EditText>(R.id.customerBonoAmountEditText).text.toString()
            }
        view!!.findViewById<EditText>(R.id.customerBonoAmountEditText).setText(customerBonoStr)
        val personnelBonoStr =
            if (excluding !== view!!.findViewById<EditText>(R.id.personnelBonoAmountEditText)) {
                ""
            } else {
                view!!.findViewById<EditText>(R.id.personnelBonoAmountEditText).text.toString()
            }
        view!!.findViewById<EditText>(R.id.personnelBonoAmountEditText).setText(personnelBonoStr)
        // Both strings are read once, before the four button updates; getString throws if the
        // fragment is not attached.
        val useString: String = this@DiscountBonusFragment.getString(R.string.btn_use)
        val cancelString: String = this@DiscountBonusFragment.getString(R.string.btn_cancel)
        view!!.findViewById<AppCompatButton>(R.id.useChequeButton).setText(
            if (excluding !== view!!.findViewById<Spinner>(R.id.couponsSpinner)) {
                useString
            } else {
                cancelString
            },
        )
        view!!.findViewById<AppCompatButton>(R.id.useMoneyButton).setText(
            if (excluding !== view!!.findViewById<EditText>(R.id.moneyAmountEditText)) {
                useString
            } else {
                cancelString
            },
        )
        view!!.findViewById<AppCompatButton>(R.id.useCustomerBonoButton).setText(
            if (excluding !== view!!.findViewById<EditText>(R.id.customerBonoAmountEditText)) {
                useString
            } else {
                cancelString
            },
        )
        view!!.findViewById<AppCompatButton>(R.id.usePersonnelBonoButton).setText(
            if (excluding !== view!!.findViewById<EditText>(R.id.personnelBonoAmountEditText)) {
                useString
            } else {
                cancelString
            },
        )
    }

    /**
     * Makes excluding the only disabled input and selected the only selected button across the
     * spinner, the three amount fields and the voucher field. Inputs are compared with != and
     * buttons with ===, and a null argument matches nothing, so passing null enables every input
     * or deselects every button. Unlike resetAmountInputs it changes no text or spinner position.
     */
    fun updateSelectionState(
        excluding: View?,
        selected: Button?,
    ) {
        view!!.findViewById<Spinner>(R.id.couponsSpinner).setEnabled(excluding != view!!.findViewById<Spinner>(R.id.couponsSpinner))
        view!!.findViewById<AppCompatButton>(R.id.useChequeButton).setSelected(selected === view!!.findViewById<AppCompatButton>(R.id.useChequeButton))
        // Each background's enabled state is keyed to its EditText rather than to the background
        // view itself, so callers pass the field and not the background.
        view!!.findViewById<View>(R.id.moneyInputBackground).setEnabled(excluding != view!!.findViewById<EditText>(R.id.moneyAmountEditText))
        view!!.findViewById<EditText>(R.id.moneyAmountEditText).setEnabled(excluding != view!!.findViewById<EditText>(R.id.moneyAmountEditText))
        view!!.findViewById<AppCompatButton>(R.id.useMoneyButton).setSelected(selected === view!!.findViewById<AppCompatButton>(R.id.useMoneyButton))
        view!!.findViewById<View>(R.id.customerBonoInputBackground).setEnabled(excluding != view!!.findViewById<EditText>(R.id.customerBonoAmountEditText))
        view!!.findViewById<EditText>(R.id.customerBonoAmountEditText).setEnabled(excluding != view!!.findViewById<EditText>(R.id.customerBonoAmountEditText))
        view!!.findViewById<AppCompatButton>(R.id.useCustomerBonoButton).setSelected(selected === view!!.findViewById<AppCompatButton>(R.id.useCustomerBonoButton))
        view!!.findViewById<View>(R.id.personnelBonoInputBackground).setEnabled(excluding != view!!.findViewById<EditText>(R.id.personnelBonoAmountEditText))
        view!!.findViewById<EditText>(R.id.personnelBonoAmountEditText).setEnabled(excluding != view!!.findViewById<EditText>(R.id.personnelBonoAmountEditText))
        view!!.findViewById<AppCompatButton>(R.id.usePersonnelBonoButton).setSelected(selected === view!!.findViewById<AppCompatButton>(R.id.usePersonnelBonoButton))
        view!!.findViewById<EditText>(R.id.voucherCodeEditText).setEnabled(excluding != view!!.findViewById<EditText>(R.id.voucherCodeEditText))
        view!!.findViewById<AppCompatButton>(R.id.useVoucherButton).setSelected(selected === view!!.findViewById<AppCompatButton>(R.id.useVoucherButton))
    }
}
