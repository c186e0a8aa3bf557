/*
 * Bridges the presenter's OTP listener to the settings screen, passing the OTP response and phone
 * number unchanged to showOtpScreen.
 */
package app.account.settings.flow

import com.valrizo.selrozo.account.settings.SettingsPresenter
import com.valrizo.selrozo.data.model.response.OtpResponse

class SettingsOtpCallback(
    private val presenter: SettingsPresenter
) : AccountSettingsPresenter.OtpCallback {

    override fun onOtpSent(response: OtpResponse?, phoneNumber: String?) {
        presenter.settingsView.showOtpScreen(response, phoneNumber)
    }
}
