/*
 * After a successful login, stores the received user on the presenter, then posts
 * TAG_LOGIN_OR_REGISTER_SUCCESSFULL with an empty payload on the app bus.
 */
package app.di.otp

import app.events.EmptyHolder
import app.network.SuccessCallback
import app.util.AppUtils
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.otp.LoginOtpFragmentPresenter

class LoginOtpUserObserver(
    private val presenter: LoginOtpFragmentPresenter
) : SuccessCallback<UserInfo> {
    override fun onSuccess(response: UserInfo) {
        presenter.user.value = response.user
        AppUtils.getBus().post("TAG_LOGIN_OR_REGISTER_SUCCESSFULL", EmptyHolder())
    }
}
