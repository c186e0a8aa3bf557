/*
 * Shows updated user info on the account view. The payload must be a non-null UserInfo, or the
 * cast throws.
 */
package account.ui

import com.valrizo.selrozo.account.AccountPresenter
import com.valrizo.selrozo.data.user.model.UserInfo
import app.network.SuccessCallback

class UserInfoUpdateCallback<T>(val presenter: AccountPresenter) : SuccessCallback<T> {
    override fun onSuccess(data: T) {
        val userInfo = data as UserInfo
        presenter.apply {
            accountView.showUserInfo(userInfo)
        }
    }
}
