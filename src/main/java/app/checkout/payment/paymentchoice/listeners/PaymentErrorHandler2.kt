/*
 * Error callback for the payment choice screen that sorts failures by type and hands the result to
 * the presenter. A bank validation failure becomes an OtpValidation on otpValidationLiveData. An
 * empty state or an expired cart shows a fixed string resource, and an ApiErrorState shows its own
 * message, all through errorLiveData.
 */
package app.checkout.payment.paymentchoice.listeners

import app.checkout.apierror.ApiErrorState
import app.checkout.cartstate.CartExpiredState
import app.common.exception.BankValidationException
import app.common.exception.EmptyStateException
import app.network.ErrorCallback
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.checkout.model.OtpValidation
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class PaymentErrorHandler2(val presenter: PaymentChoicePresenter) : ErrorCallback {

    override fun onError(e: Throwable) {
        // The when has no else branch, so any other Throwable is dropped and nothing is posted.
        when (e) {
            is BankValidationException -> {
                val otpValidation = OtpValidation(presenter.phoneNumber, true,
                        e.isBankValidation, false, false)
                presenter.otpValidationLiveData.value = otpValidation
            }
            is EmptyStateException -> presenter.errorLiveData.value = presenter.context
                    .getString(R.string.masterpass_existing_number_error_warning)
            is ApiErrorState -> {
                val message = e.message
                // A null message is skipped, so the previous error value stays in place.
                if (message != null) {
                    presenter.errorLiveData.value = message
                }
            }
            is CartExpiredState -> presenter.errorLiveData.value = presenter.context
                    .getString(R.string.invalid_credit_cart_exception)
        }
    }
}
