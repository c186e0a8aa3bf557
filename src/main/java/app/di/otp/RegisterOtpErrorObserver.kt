/*
 * Shows each error as the message text from AppUtils.getErrorMessage; the value must not be null,
 * since e!! throws on null.
 */
package app.di.otp

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.valrizo.selrozo.ui.otp.RegisterOtpFragment

class RegisterOtpErrorObserver(
    private val fragment: RegisterOtpFragment
) : Observer<Throwable?> {
    override fun onChanged(e: Throwable?) {
        fragment.showMessage(AppUtils.getErrorMessage(e!!, fragment.requireContext()))
    }
}
