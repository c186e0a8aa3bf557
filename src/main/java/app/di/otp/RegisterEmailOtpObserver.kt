/*
 * Copies the phone-number claim id and its expiry seconds from an email OTP reply onto the
 * register presenter, with the claim id set before the countdown value.
 */
package app.di.otp

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.EmailOtpResponse
import com.valrizo.selrozo.ui.otp.RegisterOtpFragmentPresenter

class RegisterEmailOtpObserver(
    private val presenter: RegisterOtpFragmentPresenter
) : SuccessCallback<EmailOtpResponse> {
    override fun onSuccess(response: EmailOtpResponse) {
        presenter.phoneNumberClaimId = response.phoneNumberClaimId
        presenter.countdownSeconds.value = response.phoneNumberClaimExpireInSeconds
    }
}
