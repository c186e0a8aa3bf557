/*
 * Turns a successful OTP response into a Triple of claim ID, expiry seconds and retry-enable
 * seconds on loginResultLiveData. A value that is not an OtpResponse throws at the cast.
 */
package app.login

import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.ui.login.LoginPresenter
import app.network.SuccessCallback

class OtpResponseCallback<T>(
    private val presenter: LoginPresenter
) : SuccessCallback<T> {

    override fun onSuccess(otpResponse: T) {
        otpResponse as OtpResponse
        with(presenter) {
            loginResultLiveData.value = Triple(otpResponse.claimId, otpResponse.expireInSeconds, otpResponse.tryAgainEnableInSeconds)
        }
    }
}
