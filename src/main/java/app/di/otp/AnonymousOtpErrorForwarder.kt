/*
 * Writes every failure, including CartUpdateState ones, to the anonymous OTP presenter's errors
 * holder.
 */
package app.di.otp

import com.valrizo.selrozo.ui.otp.AnonymousUserOtpPresenter

class AnonymousOtpErrorForwarder(private val presenter: AnonymousUserOtpPresenter) :
    app.network.ErrorCallback {

    override fun onError(throwable: Throwable) {
        presenter.errors.value = throwable
    }
}
