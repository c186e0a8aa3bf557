/*
 * Forwards any network failure to the change-email presenter, which logs it and shows a general
 * error.
 */
package app.account.settings.email

import app.network.ErrorCallback

class EmailFailureCallback(
    private val presenter: ChangeEmailPresenter
) : ErrorCallback {

    override fun onError(error: Throwable) {
        presenter.handleError(error)
    }
}
