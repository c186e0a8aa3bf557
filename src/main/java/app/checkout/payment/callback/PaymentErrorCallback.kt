/*
 * Error callback that hands each Throwable to the checkout payment presenter's handleError and
 * does nothing else with it.
 */
package app.checkout.payment.callback

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter

/**
 * Callback for handling payment errors
 */
class PaymentErrorCallback(private val presenter: CheckoutPaymentPresenter)
    : ErrorCallback {

    override fun onError(t: Throwable) {
        presenter.handleError(t)
    }
}
