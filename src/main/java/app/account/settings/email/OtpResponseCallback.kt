/*
 * On a successful OTP response, hands the OtpResponse to a new ChangeEmailOtpFragment through its
 * arguments bundle and shows that fragment on the home activity. Otherwise it shows the error
 * detail.
 */
package app.account.settings.email

import android.os.Bundle
import app.network.SuccessCallback
import com.valrizo.selrozo.account.settings.email.emailotp.ChangeEmailOtpFragment
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.OtpResponse

class OtpResponseCallback<T>(
    private val presenter: ChangeEmailPresenter
) : SuccessCallback<T> {

    override fun onSuccess(result: T) {
        val response = result as AppResponse<*>
        // successful is used directly as the condition here, unlike the == true checks in the
        // sibling callbacks.
        if (response.successful) {
            val view = presenter.view
            val otpResponse = response.data as OtpResponse
            val arguments = Bundle()
            // This key must match the one the OTP fragment reads its argument with, and
            // OtpResponse must be Serializable to be stored this way.
            arguments.putSerializable("ARG_OTP_RESPONSE", otpResponse)
            val fragment = ChangeEmailOtpFragment().apply {
                this.arguments = arguments
            }
            (view.homeActivity as HomeActivity).showFragment(fragment)
        } else {
            presenter.view.showErrorMessage(response.errorDetail)
        }
    }
}
