/*
 * Writes every failure from the registration OTP request to the presenter's errors holder.
 */
package app.di.otp

import com.valrizo.selrozo.ui.otp.RegisterOtpFragmentPresenter

class RegisterOtpErrorForwarder(private val presenter: RegisterOtpFragmentPresenter) :
    app.network.ErrorCallback {

    override fun onError(throwable: Throwable) {
        presenter.errors.value = throwable
    }
}
