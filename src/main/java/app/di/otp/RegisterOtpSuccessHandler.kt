/*
 * On registration success, posts a login-or-register event with an empty holder on the app bus,
 * then publishes the user to the presenter.
 */
package app.di.otp

import app.events.EmptyHolder
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.otp.RegisterOtpFragmentPresenter
import app.util.AppUtils

class RegisterOtpSuccessHandler<T>(private val presenter: RegisterOtpFragmentPresenter) :
    app.network.SuccessCallback<UserInfo> {

    override fun onSuccess(result: UserInfo) {
        AppUtils.getBus().post("TAG_LOGIN_OR_REGISTER_SUCCESSFULL", EmptyHolder())
        presenter.user.value = result.user
    }
}
