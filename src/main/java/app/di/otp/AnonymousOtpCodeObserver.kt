/*
 * Starts the OTP countdown on the fragment's presenter with each emitted Int.
 */
package app.di.otp

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpFragment

class AnonymousOtpCodeObserver(private val fragment: AnonymousUserOtpFragment) : Observer<Int> {

    override fun onChanged(it: Int) {
        fragment.baseOtpFragmentPresenter.startCountdown(it)
    }

}
