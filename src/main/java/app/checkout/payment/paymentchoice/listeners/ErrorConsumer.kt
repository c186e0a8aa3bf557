/*
 * Hands a stream error to the presenter's static error handling.
 */
package app.checkout.payment.paymentchoice.listeners

import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer

class ErrorConsumer(val presenter: PaymentChoicePresenter) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        // A CompositeException, as RxJava's delay-error operators produce, is unpacked so each
        // inner error is handled separately, in order; any other throwable is handled as is.
        val compositeException = (e as? CompositeException)
        if (compositeException == null)
            PaymentChoicePresenter.handleError(presenter, e)
        else for (exc in compositeException.exceptions) {
            PaymentChoicePresenter.handleError(presenter, exc)
        }
    }
}
