/*
 * Writes every failure unchanged to the anonymous OTP presenter's errors, the same as
 * AnonymousOtpErrorForwarder.
 */
package app.di.otp

import com.valrizo.selrozo.ui.otp.AnonymousUserOtpPresenter

class AnonymousOtpRawErrorForwarder(private val presenter: AnonymousUserOtpPresenter) :
    app.network.ErrorCallback {
    override fun onError(throwable: Throwable) {
        presenter.errors.value = throwable
    }
}
