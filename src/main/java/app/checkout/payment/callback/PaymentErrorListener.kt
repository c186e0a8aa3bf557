/*
 * Error callback that passes each Throwable straight to the checkout payment presenter's
 * handleError, with no handling of its own.
 */
package app.checkout.payment.callback

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter

/**
 * Listener for payment errors
 */
class PaymentErrorListener(private val presenter: CheckoutPaymentPresenter) : ErrorCallback {

    override fun onError(t: Throwable) {
        presenter.handleError(t)
    }
}
