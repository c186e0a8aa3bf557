package app.checkout.success.registration

import app.events.AnonymousRegisterCompletedEvent
import app.events.LoginOrRegisterSuccessEvent
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogPresenter
import app.network.SuccessCallback
import n0.k.c.a.a.b.w

class RegistrationSuccessListener<T>(val presenter: CompleteRegistrationDialogPresenter) : SuccessCallback<UserInfo> {
    override fun onSuccess(userInfo: UserInfo?) {
        // Runs on every success and ignores userInfo, which may be null; the login event is posted
        // before the anonymous-register event.
        presenter.eventHelper.setValue(Unit)
        val loginEvent = LoginOrRegisterSuccessEvent()
        w.m1().post("TAG_LOGIN_OR_REGISTER_SUCCESSFULL", loginEvent)
        w.m1().post("TAG_ANONYMOUS_REGISTER_COMPLETED", AnonymousRegisterCompletedEvent())
    }
}
