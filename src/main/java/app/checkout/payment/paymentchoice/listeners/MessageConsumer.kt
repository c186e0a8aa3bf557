/*
 * Publishes a successful string result to the presenter's info message live data as is, null
 * included.
 */
package app.checkout.payment.paymentchoice.listeners

import app.network.SuccessCallback
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class MessageConsumer(val presenter: PaymentChoicePresenter) : SuccessCallback<String> {
    override fun onSuccess(o: String?) {
        presenter.infoMessageLiveData.value = o
    }
}
