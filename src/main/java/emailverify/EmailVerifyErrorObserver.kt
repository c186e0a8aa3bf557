/*
 * Shows a localized message for each error the email verification presenter emits. A null error
 * throws.
 */
package emailverify

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.valrizo.selrozo.ui.verifyEmail.EmailVerifyFragment

class EmailVerifyErrorObserver(private val fragment: EmailVerifyFragment) : Observer<Throwable?> {

    override fun onChanged(it: Throwable?) {
        fragment.showMessage(AppUtils.getErrorMessage(it!!, fragment.requireContext()))
    }

}
