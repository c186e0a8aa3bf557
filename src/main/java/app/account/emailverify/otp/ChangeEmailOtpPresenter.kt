/*
 * Sends the e-mail verification code the user typed, paired with its claim id, through the user
 * service and routes the outcome to the view. A response marked successful calls onEmailVerified,
 * any other response shows its error detail, and a failed request goes to OtpSendErrorCallback.
 */
package app.account.emailverify.otp

import app.network.LoadingManager
import app.network.SuccessCallback
import app.di.module.UserServiceProvider
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.EmailVerifyRequest

class ChangeEmailOtpPresenter(val view: ChangeEmailOtpView, @JvmField val userRepository: UserServiceProvider) {


    fun submitOtp(claimId: String, code: String) {

        val emailVerifyRequest = EmailVerifyRequest()
        // The claim id ties the code to the OTP that was sent, and the typed code travels as the
        // claim token.
        emailVerifyRequest.emailClaimId = claimId
        emailVerifyRequest.emailClaimToken = code

        LoadingManager.getInstance()
            .subscribeWithLoadingAndError(
                userRepository.userService.verifyUserMailSendCode(emailVerifyRequest)
                    .toObservable(), SuccessCallback<AppResponse<Any>> { response ->
                    if (response.successful) {
                        view.onEmailVerified()
                    } else {
                        view.showErrorMessage(response.errorDetail)
                    }
                },
                OtpSendErrorCallback(this))
    }
}
