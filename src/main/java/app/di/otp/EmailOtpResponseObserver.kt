/*
 * On a successful email OTP request, stores the claim id on the presenter and publishes the
 * retry-wait seconds to expirationLiveData.
 */
package app.di.otp

import com.valrizo.selrozo.data.model.response.EmailOtpResponse
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpPresenter

class EmailOtpResponseObserver<T>(private val presenter: AnonymousUserOtpPresenter) :
    app.network.SuccessCallback<EmailOtpResponse> {
    override fun onSuccess(result: EmailOtpResponse) {
        presenter.phoneNumberClaimId = result.phoneNumberClaimId
        presenter.expirationLiveData.value = result.phoneNumberClaimTryAgainEnableInSeconds
    }
}
