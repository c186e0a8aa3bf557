/*
 * Sets the login presenter's errors value to the throwable, just as LoginOtpErrorHandler does.
 */
package app.di.otp

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.otp.LoginOtpFragmentPresenter

class LoginOtpFailureHandler(
    private val presenter: LoginOtpFragmentPresenter
) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        presenter.errors.value = throwable
    }
}
