/*
 * Opens the agreement dialog whenever a new pair of strings is observed, passing the pair's second
 * value first and its first value second.
 */
package app.checkout.callbacks

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.checkout.payment.AgreementDialogFragment
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyFragment

internal class AgreementObserver(private val fragment: ContinueCheckoutAnonymouslyFragment) : Observer<Pair<String, String>> {

  override fun onChanged(pair: Pair<String, String>) {
    AgreementDialogFragment.showAgreement(fragment, pair.second, pair.first)
  }
}
