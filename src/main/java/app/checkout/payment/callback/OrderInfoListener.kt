/*
 * Forwards a successful response to the presenter's view as an order success; the response must be
 * an OrderInfo, or the cast throws.
 */
package app.checkout.payment.callback

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter

/**
 * Listener for handling order info receipt
 */
class OrderInfoListener<T>(private val presenter: CheckoutPaymentPresenter) : SuccessCallback<T> {

    override fun onSuccess(response: T) {
        presenter.view.showOrderSuccess(response as OrderInfo)
    }
}
