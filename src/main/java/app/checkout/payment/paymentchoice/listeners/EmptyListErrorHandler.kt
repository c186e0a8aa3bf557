/*
 * On any error, null included, publishes an empty reward info list so observers still receive a
 * value.
 */
package app.checkout.payment.paymentchoice.listeners

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class EmptyListErrorHandler(val presenter: PaymentChoicePresenter) : ErrorCallback {

    override fun onError(e: Throwable?) {
        presenter.rewardInfoLiveData.value = emptyList()
    }
}
