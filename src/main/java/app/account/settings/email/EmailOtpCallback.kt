/*
 * Handles the reply to an email-change OTP request. On success it builds an OtpVerificationRequest
 * from the claim ids and token in the EmailOtpResponse, then opens an email-mode OTPFragment on
 * the home activity. Otherwise it shows the server's error detail.
 */
package app.account.settings.email

import app.events.SectionHolder
import app.home.navigation.ContactType
import app.network.SuccessCallback
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.MccSource
import com.valrizo.selrozo.data.model.request.OtpVerificationRequest
import com.valrizo.selrozo.data.model.response.EmailOtpResponse
import com.valrizo.selrozo.fragment.OTPFragment

class EmailOtpCallback<T>(
    private val presenter: ChangeEmailPresenter
) : SuccessCallback<T> {

    override fun onSuccess(result: T) {
        val response = result as AppResponse<*>
        if (response.successful == true) {
            val view = presenter.view
            // A successful response with null data opens nothing and shows no error.
            response.data?.let { data ->
                val otpRequest = data as EmailOtpResponse
                val otpVerificationRequest = OtpVerificationRequest(
                    otpRequest.phoneNumberClaimId,
                    otpRequest.emailClaimId,
                    otpRequest.emailClaimToken
                )
                // The phone-number claim's expiry and retry-enable seconds are passed as the OTP
                // screen's timing values. ContactType.EMAIL selects the email variant.
                val fragment = OTPFragment.newInstanceWithEmail(
                    "",
                    otpRequest.email,
                    SectionHolder.AccountSection.INFOUPDATE,
                    MccSource.ACCOUNT_PAGE,
                    otpVerificationRequest,
                    otpRequest.phoneNumberClaimExpireInSeconds,
                    otpRequest.phoneNumberClaimTryAgainEnableInSeconds,
                    ContactType.EMAIL
                )
                (view.homeActivity as HomeActivity).showFragment(fragment)
            }
        } else {
            presenter.view.showErrorMessage(response.errorDetail)
        }
    }
}
