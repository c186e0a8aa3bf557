/*
 * Forwards every focus change to the fragment's phone hint update, passing only whether focus was
 * gained; which view changed is ignored.
 */
package app.checkout.callbacks

import android.view.View
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyFragment

internal class FocusChangeListener(private val fragment: ContinueCheckoutAnonymouslyFragment) : View.OnFocusChangeListener {

  override fun onFocusChange(v: View, hasFocus: Boolean) {
    ContinueCheckoutAnonymouslyFragment.updatePhoneHint(fragment, hasFocus)
  }
}
