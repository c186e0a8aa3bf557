/*
 * Starts the countdown for each emitted value; a null value throws NullPointerException.
 */
package app.di.otp

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragment

class ZalvoLiaCodeObserver(private val fragment: ZalvoLiaOtpFragment) :
    Observer<Int?> {
    override fun onChanged(time: Int?) {
        fragment.baseOtpFragmentPresenter.startCountdown(time!!)
    }
}
