/*
 * Logs a failed profile request and shows the account view's general error.
 */
package account.ui

import com.valrizo.selrozo.account.AccountPresenter
import app.network.ErrorCallback
import timber.log.Timber

class ProfileErrorCallback(val presenter: AccountPresenter) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        Timber.e(throwable)
        presenter.apply {
            accountView.showGeneralError()
        }
    }
}
