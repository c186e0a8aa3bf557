package app.account.emailverify.otp

import app.network.ErrorCallback

class OtpSendErrorCallback(private val presenter: ChangeEmailOtpPresenter) : ErrorCallback {
    override fun onError(e: Throwable) {
        // A Throwable without a localized message is shown by its string form.
        presenter.view.showErrorMessage(e.localizedMessage ?: e.toString())
    }
}
