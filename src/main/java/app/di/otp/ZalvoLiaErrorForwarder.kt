/*
 * Writes every failure unchanged to the ZalvoLia OTP presenter's errors holder.
 */
package app.di.otp

import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragmentPresenter

class ZalvoLiaErrorForwarder(private val presenter: ZalvoLiaOtpFragmentPresenter) :
    app.network.ErrorCallback {
    override fun onError(throwable: Throwable) {
        presenter.errors.value = throwable
    }
}
