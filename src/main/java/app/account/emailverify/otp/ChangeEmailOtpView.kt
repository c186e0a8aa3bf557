/*
 * Receives OTP results from presenters: errors, a sent OTP, or confirmed verification.
 */
package app.account.emailverify.otp

import com.valrizo.selrozo.data.model.response.OtpResponse

interface ChangeEmailOtpView {
    fun showErrorMessage(msg: String)
    fun showOtp(response: OtpResponse)
    fun onEmailVerified()
}
