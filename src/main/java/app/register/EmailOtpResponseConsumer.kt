/*
 * Copies a successful register code reply into a view entity and sets it as the presenter's
 * otpResponseData value, which any observer of that data then receives.
 */
package app.register

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.EmailOtpResponse
import com.valrizo.selrozo.ui.register.RegisterPresenter

/** Posts the register code's claims and timings for the code screen. */
class EmailOtpResponseConsumer(private val presenter: RegisterPresenter) : SuccessCallback<EmailOtpResponse> {

    override fun onSuccess(response: EmailOtpResponse) {
        // The six values are passed by position, so their order has to match the entity's
        // constructor: phone claim, e-mail claim, token, e-mail, expiry, retry delay.
        presenter.otpResponseData.value = RegisterPresenter.OtpResponseViewEntity(
            response.phoneNumberClaimId,
            response.emailClaimId,
            response.emailClaimToken,
            response.email,
            response.phoneNumberClaimExpireInSeconds,
            response.phoneNumberClaimTryAgainEnableInSeconds
        )
    }
}
