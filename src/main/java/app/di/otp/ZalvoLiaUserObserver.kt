/*
 * Publishes the fetched user to the presenter and then posts a login-or-register event, the
 * reverse of the order in RegisterOtpSuccessHandler.
 */
package app.di.otp

import app.events.EmptyHolder
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragmentPresenter
import app.util.AppUtils

class ZalvoLiaUserObserver<T>(private val presenter: ZalvoLiaOtpFragmentPresenter) :
    app.network.SuccessCallback<UserInfo> {
    override fun onSuccess(result: UserInfo) {
        presenter.user.value = result.user
        AppUtils.getBus().post("TAG_LOGIN_OR_REGISTER_SUCCESSFULL", EmptyHolder())
    }
}
