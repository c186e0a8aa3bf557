/*
 * Routes a user-info response to the account view. Successful payloads go to the view's
 * UserInfoCallback side, and failures show the server's error detail.
 */
package account.ui

import com.valrizo.selrozo.account.AccountPresenter
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.user.model.UserInfo
import app.account.settings.flow.UserInfoCallback
import app.network.SuccessCallback

class PersonalDetailsCallback<T>(val presenter: AccountPresenter) : SuccessCallback<T> {
    override fun onSuccess(data: T) {
        val response = data as AppResponse<UserInfo>
        if (response.successful == true) {
            // The account view must also implement UserInfoCallback, otherwise this cast throws.
            presenter.apply {
                (accountView as UserInfoCallback).onUserInfo(response.data)
            }
        } else {
            presenter.apply {
                accountView.showErrorMessage(response.errorDetail)
            }
        }
    }
}
