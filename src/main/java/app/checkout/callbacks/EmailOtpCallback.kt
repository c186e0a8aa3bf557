/*
 * Turns a successful email OTP response into the register view entity and publishes it on the
 * checkout presenter's registerResult, where observers of that LiveData receive it.
 */
package app.checkout.callbacks

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.EmailOtpResponse
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyPresenter
import com.valrizo.selrozo.ui.register.RegisterPresenter

class EmailOtpCallback<T>(private val presenter: ContinueCheckoutAnonymouslyPresenter) :
    SuccessCallback<T> {
    override fun onSuccess(o: T) {
        val emailOtpResponse = o as EmailOtpResponse
        // Copies six response fields by position, so the argument order must match the
        // OtpResponseViewEntity constructor.
        val otpResponseViewEntity = RegisterPresenter.OtpResponseViewEntity(
            emailOtpResponse.phoneNumberClaimId,
            emailOtpResponse.emailClaimId,
            emailOtpResponse.emailClaimToken,
            emailOtpResponse.email,
            emailOtpResponse.phoneNumberClaimExpireInSeconds,
            emailOtpResponse.phoneNumberClaimTryAgainEnableInSeconds
        )
        presenter.registerResult.value = otpResponseViewEntity

    }
}
