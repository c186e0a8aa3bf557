/*
 * Switches the account view to its logged-out state on success and uses the payload only for a
 * type cast. The view must implement AccountRefreshableView.
 */
package account.ui

import com.valrizo.selrozo.account.AccountPresenter
import com.valrizo.selrozo.data.user.model.UserInfo
import app.network.SuccessCallback

class UserInfoLoadCallback<T>(val presenter: AccountPresenter) : SuccessCallback<T> {
    override fun onSuccess(data: T) {
        data as UserInfo?
        presenter.apply {
            (accountView as AccountRefreshableView).showLoggedOut()
        }
    }
}
