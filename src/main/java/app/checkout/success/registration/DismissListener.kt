/*
 * Closes the registration dialog whenever the observed signal fires; the Unit value itself is
 * ignored.
 */
package app.checkout.success.registration

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogFragment

class DismissListener(val fragment: CompleteRegistrationDialogFragment) : Observer<Unit> {
    override fun onChanged(t: Unit) {
        fragment.dismiss()
    }
}
