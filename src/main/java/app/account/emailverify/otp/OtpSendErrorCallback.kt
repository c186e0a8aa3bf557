package app.account.emailverify.otp

import app.network.ErrorCallback

class OtpSendErrorCallback(private val presenter: ChangeEmailOtpPresenter) : ErrorCallback {
    override fun onError(e: Throwable) {
        val msg = e.localizedMessage ?: e.toString()
        // A Throwable without a localized message is shown by its string form.
        if (msg != null) {
            presenter.view.showErrorMessage(msg)
        }
    }
}
