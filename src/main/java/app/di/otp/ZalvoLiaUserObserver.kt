package app.di.otp

import app.events.EmptyHolder
import app.util.eventBus
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragmentPresenter

class ZalvoLiaUserObserver<T>(private val presenter: ZalvoLiaOtpFragmentPresenter) :
    app.network.SuccessCallback<UserInfo> {
    override fun onSuccess(result: UserInfo) {
        // Here the user is set before the login event, the reverse of RegisterOtpSuccessHandler.
        presenter.user.value = result.user
        eventBus().post("TAG_LOGIN_OR_REGISTER_SUCCESSFULL", EmptyHolder())
    }
}
