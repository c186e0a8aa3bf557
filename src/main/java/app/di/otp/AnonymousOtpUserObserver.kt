/*
 * Stores the fetched user on the presenter, then sets requestHelper to Unit, so its observers find
 * userInfo already filled.
 */
package app.di.otp

import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpPresenter

class AnonymousOtpUserObserver<T>(private val presenter: AnonymousUserOtpPresenter) :
    app.network.SuccessCallback<UserInfo> {

    override fun onSuccess(result: UserInfo) {
        presenter.userInfo = result
        presenter.requestHelper.value = Unit
    }
}
