/*
 * Forwards any network failure to the account settings presenter, which logs it and signals an
 * error with no message.
 */
package app.account.settings.flow

import app.network.ErrorCallback

class FailureCallback(
    private val presenter: AccountSettingsPresenter
) : ErrorCallback {

    override fun onError(error: Throwable) {
        presenter.handleError(error)
    }
}
