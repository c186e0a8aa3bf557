/*
 * Passes the result of an OTP send request to the presenter's view: the OTP data when the response
 * is marked successful, and the response's error detail otherwise.
 */
package app.account.emailverify.otp

import app.network.SuccessCallback
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.OtpResponse

class OtpSendResponseCallback(private val presenter: ChangeEmailOtpPresenter) : SuccessCallback<AppResponse<OtpResponse>> {
    override fun onSuccess(response: AppResponse<OtpResponse>) {
        if (response.successful) {
            presenter.view.showOtp(response.data as OtpResponse)

        } else {
            presenter.view.showErrorMessage(response.errorDetail)
        }
    }

}
