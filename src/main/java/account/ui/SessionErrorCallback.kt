/*
 * Logs a failed session request, such as the logout call, and shows the general error on the
 * account view.
 */
package account.ui

import com.valrizo.selrozo.account.AccountPresenter
import app.network.ErrorCallback
import timber.log.Timber

class SessionErrorCallback(val presenter: AccountPresenter) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        Timber.e(throwable)
        presenter.apply {
            accountView.showGeneralError()
        }
    }
}
