/*
 * Success callback that ignores the returned data and asks the presenter to fetch the MasterPass
 * payment type again.
 */
package app.checkout.payment.paymentchoice.listeners

import app.network.SuccessCallback
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class PaymentSuccessHandler<T>(val presenter: PaymentChoicePresenter) : SuccessCallback<T> {
    override fun onSuccess(data: T) {
        presenter.fetchMasterPassPaymentType()
    }
}
