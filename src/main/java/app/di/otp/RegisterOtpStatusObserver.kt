/*
 * Starts the base OTP presenter's countdown with each emitted number of seconds, which must not be
 * null because of the !! unwrap.
 */
package app.di.otp

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.otp.RegisterOtpFragment

class RegisterOtpStatusObserver(
    private val fragment: RegisterOtpFragment
) : Observer<Int?> {
    override fun onChanged(integer: Int?) {
        fragment.baseOtpFragmentPresenter.startCountdown(integer!!)
    }
}
