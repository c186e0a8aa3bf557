/*
 * Fragment for the checkout success screen, built around one OrderInfo. newInstance puts the
 * OrderInfo into the arguments, and onCreate reads it back, so onCreate must run before
 * onViewCreated uses it. onViewCreated subscribes to the event bus and binds the presenter's four
 * LiveData streams to observer classes. It then wires three buttons and starts two loads through
 * LoadingManager: the order detail by id and the current user. The companion helpers are
 * JVM-static so those collaborators can render the order text and leave for home. Every exit
 * restarts HomeActivity in a cleared task.
 */
package com.valrizo.selrozo.ui.checkoutSuccess

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.AppUtils
import app.util.applySchedulers
import app.checkout.success.CartInfoObserver
import app.checkout.success.ErrorMessageObserver
import app.checkout.success.LoggedOutListener
import app.checkout.success.OrderInfoListener
import app.checkout.success.OrderStateObserver
import app.checkout.success.PresenterErrorListener
import app.checkout.success.RegistrationCardObserver
import app.deeplink.DeepLinkHandler
import app.events.EmptyHolder
import app.network.LoadingManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.ui.base.BaseActionBarFragment
import javax.inject.Inject
import unnamed.CheckoutSuccessClickListener

class CheckoutSuccessFragment : BaseActionBarFragment() {

    /**
     * Filled only in onCreate. Reading it before then throws because the property is still
     * uninitialized.
     */
    private lateinit var orderInfo : OrderInfo

    @Inject
    lateinit var presenter: CheckoutSuccessPresenter

    /**
     * Exposes the argument order to collaborators that receive this fragment, such as the
     * observers and click listeners.
     */
    fun getOrderInfo(): OrderInfo {
        return orderInfo
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_checkout_success
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration on the bus is what lets registerSuccessful receive the anonymous-register
        // event, while the view it changes exists; onDestroyView unregisters.
        AppUtils.getBus().register(this)
        showTitle(R.string.checkout_done_title)
        setNavigationIconRes(R.drawable.ic_close_black)

        with(presenter){
            // Each observer is bound to viewLifecycleOwner. It stops when the view is destroyed
            // and is added again when the view is recreated.
            viewEntityLiveData.observe(viewLifecycleOwner, OrderStateObserver(this@CheckoutSuccessFragment))
            cartInfoLiveData.observe(viewLifecycleOwner, CartInfoObserver(this@CheckoutSuccessFragment))
            completeRegistrationLiveData.observe(viewLifecycleOwner, RegistrationCardObserver(this@CheckoutSuccessFragment))
            errorLiveData.observe(viewLifecycleOwner,ErrorMessageObserver(this@CheckoutSuccessFragment))
        }

        // All three buttons use the same listener class and are told apart only by the index
        // passed: 0 for see-all-orders, 1 for additional order and 2 for complete registration.
        view.findViewById<MaterialButton>(R.id.seeAllOrdersButton).setOnClickListener(CheckoutSuccessClickListener(0, this))

        view.findViewById<MaterialButton>(R.id.additionalOrderButton).setOnClickListener(CheckoutSuccessClickListener(1, this))

        view.findViewById<MaterialButton>(R.id.completeRegistrationButton).setOnClickListener(CheckoutSuccessClickListener(2, this))

        presenter.apply{
            // Only the id is taken from the argument order. The full detail is fetched again, with
            // success going to OrderInfoListener and errors to PresenterErrorListener, both built
            // on the presenter.
            val id = orderInfo.line.id
            LoadingManager.getInstance().subscribeWithLoadingAndError(orderRepository.orderService.getOrderDetailSingle(id).applySchedulers().toObservable(), OrderInfoListener(this), PresenterErrorListener(this))
            // The user request uses subscribeWithLoading and passes no separate error callback.
            LoadingManager.getInstance().subscribeWithLoading(userRepositoryV2.getUser().toObservable(), LoggedOutListener(this))
        }
    }

    /**
     * Clears any pending deep link result first, so the home screen does not start with a stale
     * one. The flags tell HomeActivity which page to open and whether it is in addition mode.
     */
    fun navigateToHome(openProductsPage: Boolean, openOrdersPage: Boolean, openCartPage: Boolean, additionMode: Boolean, orderInfo: OrderInfo?) {
        DeepLinkHandler.getInstance().pendingResult = null
        val intent = Intent(requireActivity(), HomeActivity::class.java).apply {
            putExtra("ARG_OPEN_PRODUCTS_PAGE", openProductsPage)
            putExtra("ARG_OPEN_ORDERS_PAGE", openOrdersPage)
            putExtra("ARG_OPEN_CART_PAGE", openCartPage)
            putExtra("ARG_ADDITION_MODE", additionMode)
            putExtra("ARG_ORDER_INFO", orderInfo)
            // NEW_TASK with CLEAR_TASK finishes the current task, so back from home cannot return
            // to this screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppUtils.getBus().unregister(this)
    }

    /**
     * Swaps the complete-registration card for the success card. It relies on requireView, which
     * only works while the fragment is registered, between onViewCreated and onDestroyView.
     */
    @Subscribe(tags = [Tag("TAG_ANONYMOUS_REGISTER_COMPLETED")], thread = EventThread.MAIN_THREAD)
    fun registerSuccessful(cartEvents: EmptyHolder) {
        requireView().findViewById<ConstraintLayout>(R.id.completeRegistrationConstraint).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.registrationSuccessConstraint).visibility = View.VISIBLE
    }

    /**
     * Back never pops this fragment. It always restarts home with every page flag false and no
     * order.
     */
    override fun onBackPressed() {
        navigateToHome(openProductsPage = false, openOrdersPage = false, openCartPage = false, additionMode = false, orderInfo = null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null cast throws if the arguments or the ARG_ORDER_INFO entry are missing, so
        // the fragment must be created through newInstance or an equivalent bundle.
        orderInfo = arguments?.getSerializable("ARG_ORDER_INFO") as OrderInfo
    }


    companion object {
        @JvmStatic
        fun showOrderInfo(checkoutSuccessFragment: CheckoutSuccessFragment, infoResId: Int, infoResId2: Int, info: String?, colorResId: Int, needBold: Boolean) {
            val text = "${checkoutSuccessFragment.getString(infoResId)} $info ${checkoutSuccessFragment.getString(infoResId2)}"
            val spannableString = SpannableStringBuilder(text)
            val span = ForegroundColorSpan(checkoutSuccessFragment.resources.getColor(colorResId))
            // The span starts right after the first string and covers the leading space plus info.
            // For example, a 5-character first string and info "123" colour indices 5 to 9, i.e. "
            // 123". info must not be null here.
            spannableString.setSpan(
                    span,
                    checkoutSuccessFragment.getString(infoResId).length,
                    checkoutSuccessFragment.getString(infoResId).length + info!!.length + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The bold span covers exactly the same range as the colour span.
            if (needBold) {
                spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        checkoutSuccessFragment.getString(infoResId).length,
                        checkoutSuccessFragment.getString(infoResId).length + info.length + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            checkoutSuccessFragment.requireView().findViewById<MaterialTextView>(R.id.orderInfoTextView).text = spannableString
        }

        // The given order info is not forwarded; home is always opened without one.
        @JvmStatic
        fun returnToHome(checkoutSuccessFragment: CheckoutSuccessFragment, openProductsPage: Boolean, openOrdersPage: Boolean, openCartPage: Boolean, additionMode: Boolean, orderInfo: OrderInfo?) {
            checkoutSuccessFragment.navigateToHome(openProductsPage, openOrdersPage, openCartPage, additionMode, null)
        }

        /**
         * OrderInfo travels as a Serializable argument under the same key that onCreate reads, so
         * it is restored when the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(orderInfo: OrderInfo): CheckoutSuccessFragment {
            val bundle = Bundle()
            val instance = CheckoutSuccessFragment()
            bundle.putSerializable("ARG_ORDER_INFO", orderInfo)
            instance.arguments = bundle
            return instance
        }
    }
}
