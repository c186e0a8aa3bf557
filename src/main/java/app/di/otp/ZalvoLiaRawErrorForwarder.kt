package app.di.otp

import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragmentPresenter

class ZalvoLiaRawErrorForwarder(private val presenter: ZalvoLiaOtpFragmentPresenter) :
    app.network.ErrorCallback {
    override fun onError(throwable: Throwable) {
        // Same as ZalvoLiaErrorForwarder: every failure replaces the current error.
        presenter.errors.value = throwable
    }
}
