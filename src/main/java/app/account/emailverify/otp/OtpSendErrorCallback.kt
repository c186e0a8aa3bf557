package app.account.emailverify.otp

import app.network.ErrorCallback

class OtpSendErrorCallback(private val presenter: ChangeEmailOtpPresenter) : ErrorCallback {
    override fun onError(e: Throwable) {
        val msg = e.localizedMessage
        // A Throwable without a localized message shows nothing.
        if (msg != null) {
            presenter.view.showErrorMessage(msg)
        }
    }
}
