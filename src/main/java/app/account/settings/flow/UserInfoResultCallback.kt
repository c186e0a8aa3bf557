/*
 * Casts a success result to UserInfo and hands it to the presenter, which reports the user only
 * when logged in.
 */
package app.account.settings.flow

import app.network.SuccessCallback
import com.valrizo.selrozo.data.user.model.UserInfo

class UserInfoResultCallback<T>(
    private val presenter: AccountSettingsPresenter
) : SuccessCallback<T> {

    override fun onSuccess(result: T) {
        presenter.handleUserInfo(result as UserInfo)
    }
}
