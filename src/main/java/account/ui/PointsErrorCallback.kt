/*
 * Logs a failed points request and shows the account view's empty state in place of a balance.
 */
package account.ui

import com.valrizo.selrozo.account.AccountPresenter
import app.network.ErrorCallback
import timber.log.Timber

class PointsErrorCallback(val presenter: AccountPresenter) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        Timber.e(throwable)
        presenter.apply {
            accountView.showEmptyState()
        }
    }
}
