/*
 * Hands a successful order response to the presenter's static publishViewEntity, which receives
 * the presenter and the order.
 */
package app.checkout.success

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessPresenter

class OrderInfoListener(val presenter: CheckoutSuccessPresenter) : SuccessCallback<OrderInfo> {
    override fun onSuccess(t: OrderInfo?) {
        // The !! throws NullPointerException on a null response, so publishViewEntity never
        // receives a null order.
        CheckoutSuccessPresenter.publishViewEntity(presenter, t!!)
    }
}
