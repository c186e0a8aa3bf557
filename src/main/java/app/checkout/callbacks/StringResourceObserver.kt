/*
 * Resolves each observed string resource id against the fragment and shows the text as a message.
 */
package app.checkout.callbacks

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyFragment

internal class StringResourceObserver(private val fragment: ContinueCheckoutAnonymouslyFragment) : Observer<Int> {

  override fun onChanged(it: Int) {
    fragment.showMessage(fragment.getString(it))
  }
}
