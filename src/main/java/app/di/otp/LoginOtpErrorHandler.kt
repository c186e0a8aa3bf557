/*
 * Hands the throwable from a failed login OTP request to the presenter's errors value, unchanged.
 */
package app.di.otp

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.otp.LoginOtpFragmentPresenter

class LoginOtpErrorHandler(
    private val presenter: LoginOtpFragmentPresenter
) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        presenter.errors.value = throwable
    }
}
