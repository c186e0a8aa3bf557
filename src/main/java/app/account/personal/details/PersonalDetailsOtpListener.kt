/*
 * Passes a sent OTP and the phone it went to, both possibly null, straight to the personal details
 * view.
 */
package app.account.personal.details

import app.account.settings.flow.AccountSettingsPresenter
import com.valrizo.selrozo.account.settings.personal.PersonalDetailsPresenter
import com.valrizo.selrozo.data.model.response.OtpResponse

class PersonalDetailsOtpListener(val presenter: PersonalDetailsPresenter) : AccountSettingsPresenter.OtpCallback {
    override fun onOtpSent(response: OtpResponse?, phone: String?) {
        presenter.view.showOtpSent(response, phone)
    }
}
