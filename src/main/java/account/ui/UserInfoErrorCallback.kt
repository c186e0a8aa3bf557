/*
 * Logs a failed user-info request and shows the account view with no user info by passing null.
 */
package account.ui

import com.valrizo.selrozo.account.AccountPresenter
import app.network.ErrorCallback
import timber.log.Timber

class UserInfoErrorCallback(val presenter: AccountPresenter) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        Timber.e(throwable)
        presenter.apply {
            accountView.showUserInfo(null)
        }
    }
}
