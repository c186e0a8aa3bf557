/*
 * On a successful OTP request, stores the reply's claim id on the login presenter first and then
 * sets its countdown value to the reply's expiry seconds.
 */
package app.di.otp

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.ui.otp.LoginOtpFragmentPresenter

/**
 * Updates countdown seconds and claim token values.
 */
class LoginOtpClaimObserver(
    private val presenter: LoginOtpFragmentPresenter
) : SuccessCallback<OtpResponse> {
    override fun onSuccess(response: OtpResponse) {
        presenter.phoneNumberClaimId = response.claimId
        presenter.countdownSeconds.value = response.expireInSeconds
    }
}
