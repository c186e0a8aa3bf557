/*
 * Declares what a settings screen must display: a general error, a specific message, the OTP entry
 * screen, or user details.
 */
package app.account.settings.flow

import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.data.model.response.User

interface SettingsView {
    fun showGeneralError()

    fun showErrorMessage(message: String?)

    fun showOtpScreen(response: OtpResponse?, phoneNumber: String?)

    fun showUserInfo(user: User?)
}
