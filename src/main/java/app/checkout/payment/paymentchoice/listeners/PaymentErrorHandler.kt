/*
 * Routes payment errors to presenter state. A BankValidationException becomes an OtpValidation
 * built from the presenter's phone number and the exception's isBankValidation flag. An
 * ApiErrorState with a message becomes the error text, and anything else is dropped.
 */
package app.checkout.payment.paymentchoice.listeners

import app.network.ErrorCallback
import app.checkout.apierror.ApiErrorState
import app.common.exception.BankValidationException
import com.valrizo.selrozo.data.checkout.model.OtpValidation
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class PaymentErrorHandler(val presenter: PaymentChoicePresenter) : ErrorCallback {
    override fun onError(t: Throwable) {
        if (t is BankValidationException) {
            presenter.otpValidationLiveData.value =
                OtpValidation(presenter.phoneNumber, true, t.isBankValidation, false, false)
        } else if (t is ApiErrorState && t.message != null) {
            presenter.errorLiveData.value = t.message
        }
    }
}
