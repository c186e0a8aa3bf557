/*
 * After a successful 3-D Secure result, reloads the order detail for the fragment's checkout id
 * and passes its data to OrderInfoListener; errors go to the presenter's handleError.
 */
package app.checkout.payment.callback

import app.network.LoadingManager
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment
import app.ui.ThreeDSecureDialog

/**
 * Listener to refresh order details
 */
class OrderDetailsRefreshListener(private val fragment: CheckoutPaymentFragment) : ThreeDSecureDialog.ResultListener {

    override fun onSuccess() {
        val presenter = fragment.presenter
        LoadingManager.getInstance().subscribe(presenter.orderRepository.orderService.getOrderDetail(fragment.checkoutId).map { it.data },
                OrderInfoListener(presenter), PaymentErrorListener(presenter))
    }
}
