/*
 * Error callback that posts only an ApiErrorState's non-null message to the presenter's
 * errorLiveData and ignores every other error.
 */
package app.checkout.payment.paymentchoice.listeners

import app.checkout.apierror.ApiErrorState
import app.network.ErrorCallback
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class MessageErrorHandler(val presenter: PaymentChoicePresenter) : ErrorCallback {

    override fun onError(e: Throwable) {
        (e as? ApiErrorState)?.message?.let {
            presenter.errorLiveData.value = it
        }
    }
}
