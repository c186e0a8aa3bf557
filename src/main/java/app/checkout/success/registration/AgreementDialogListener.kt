/*
 * Opens the agreement dialog for each emitted pair, passing the pair's second item to
 * showAgreement before its first.
 */
package app.checkout.success.registration

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.checkout.payment.AgreementDialogFragment
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogFragment

class AgreementDialogListener(val fragment: CompleteRegistrationDialogFragment) : Observer<Pair<String, String>> {
    override fun onChanged(it: Pair<String, String>) {
        AgreementDialogFragment.showAgreement(fragment, it.second, it.first)
    }
}
