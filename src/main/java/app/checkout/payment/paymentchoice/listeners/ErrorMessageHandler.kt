/*
 * Shows an ApiErrorState's message through the presenter's error live data; other errors, or a
 * null message, leave it unchanged.
 */
package app.checkout.payment.paymentchoice.listeners

import app.checkout.apierror.ApiErrorState
import app.network.ErrorCallback
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class ErrorMessageHandler(val presenter: PaymentChoicePresenter) : ErrorCallback {

    override fun onError(e: Throwable?) {
        (e as? ApiErrorState)?.message?.let { presenter.errorLiveData.value = it }
    }
}
