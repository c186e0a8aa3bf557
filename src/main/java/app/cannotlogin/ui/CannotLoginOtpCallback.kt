/*
 * Publishes a successful OtpResponse to the presenter's otpLiveData with postValue, so it can be
 * called off the main thread. Observers get the value later on the main thread.
 */
package app.cannotlogin.ui

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.ui.cannotlogin.CannotLoginPresenter

class CannotLoginOtpCallback(private val presenter: CannotLoginPresenter) : SuccessCallback<OtpResponse> {

    override fun onSuccess(response: OtpResponse) {
        presenter.otpLiveData.postValue(response)
    }

}
