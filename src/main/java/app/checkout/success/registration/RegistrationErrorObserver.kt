/*
 * Shows each observed error as a message in the registration dialog, using the fragment's context
 * to turn the Throwable into text.
 */
package app.checkout.success.registration

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogFragment
import app.util.AppUtils

class RegistrationErrorObserver(val fragment: CompleteRegistrationDialogFragment) : Observer<Throwable> {    override fun onChanged(t: Throwable) {
    fragment.showMessage(AppUtils.getErrorMessage(t, fragment.requireContext()))
}
}
