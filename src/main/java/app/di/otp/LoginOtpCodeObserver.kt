/*
 * Starts the login OTP countdown with each emitted value; a null value throws
 * NullPointerException.
 */
package app.di.otp

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.otp.LoginOtpFragment

class LoginOtpCodeObserver(private val fragment: LoginOtpFragment) : Observer<Int?> {
    override fun onChanged(time: Int?) {
        fragment.baseOtpFragmentPresenter.startCountdown(time!!)
    }
}
