/*
 * After a successful registration, fires the presenter's eventHelper with Unit and posts two empty
 * events on the app bus, one for login-or-register success and one for anonymous registration
 * completed. The user info is never read, so a null result takes the same path.
 */
package app.checkout.success.registration

import app.events.EmptyHolder
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogPresenter
import app.network.SuccessCallback
import app.util.AppUtils

class RegistrationSuccessListener<T>(val presenter: CompleteRegistrationDialogPresenter) : SuccessCallback<UserInfo> {
    override fun onSuccess(userInfo: UserInfo?) {
        presenter.eventHelper.setValue(Unit)
        val loginEvent = EmptyHolder()
        AppUtils.getBus().post("TAG_LOGIN_OR_REGISTER_SUCCESSFULL", loginEvent)
        AppUtils.getBus().post("TAG_ANONYMOUS_REGISTER_COMPLETED", EmptyHolder())
    }
}
