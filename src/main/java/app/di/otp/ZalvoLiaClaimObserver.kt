/*
 * Keeps the claim id from a successful OTP response on the presenter and publishes its expiry
 * seconds to countdownSeconds.
 */
package app.di.otp

import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragmentPresenter

class ZalvoLiaClaimObserver<T>(private val presenter: ZalvoLiaOtpFragmentPresenter) :
    app.network.SuccessCallback<OtpResponse> {
    override fun onSuccess(result: OtpResponse) {
        presenter.phoneNumberClaimId = result.claimId
        presenter.countdownSeconds.value = result.expireInSeconds
    }
}
