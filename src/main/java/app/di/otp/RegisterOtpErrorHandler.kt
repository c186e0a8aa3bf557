/*
 * Writes each failure to the registration presenter's errors, just as RegisterOtpErrorForwarder
 * does.
 */
package app.di.otp

import com.valrizo.selrozo.ui.otp.RegisterOtpFragmentPresenter

class RegisterOtpErrorHandler(private val presenter: RegisterOtpFragmentPresenter) :
    app.network.ErrorCallback {

    override fun onError(throwable: Throwable) {
        presenter.errors.value = throwable
    }
}
