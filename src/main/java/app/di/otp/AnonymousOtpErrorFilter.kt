package app.di.otp

import app.checkout.cartstate.CartUpdateState
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpPresenter

/**
 * Error callback for anonymous checkout. Every other throwable replaces the presenter's current
 * error.
 */
class AnonymousOtpErrorFilter(private val presenter: AnonymousUserOtpPresenter) :
    app.network.ErrorCallback {

    override fun onError(throwable: Throwable) {
        // Cart update states are not reported as errors
        if (throwable !is CartUpdateState) presenter.errors.value = throwable
    }

}
