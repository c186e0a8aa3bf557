package app.account.emailverify.otp

import app.network.SuccessCallback
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.OtpResponse

class OtpSendResponseCallback(private val presenter: ChangeEmailOtpPresenter) : SuccessCallback<AppResponse> {
    override fun onResponse(response: AppResponse) {
        if (response.successful) {
            // A successful response is cast to OtpResponse, which throws if it carries other data.
            presenter.view.showOtp(response.data as OtpResponse)

        } else {
            presenter.view.showErrorMessage(response.errorDetail)
        }
    }

}
