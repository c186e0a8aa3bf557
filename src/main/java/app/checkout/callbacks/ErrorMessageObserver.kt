/*
 * Shows each observed error as a message, turning the throwable into text with the fragment's
 * context, and requireContext needs the fragment to be attached.
 */
package app.checkout.callbacks

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyFragment

internal class ErrorMessageObserver(private val fragment: ContinueCheckoutAnonymouslyFragment) : Observer<Throwable> {

  override fun onChanged(e: Throwable) {
    fragment.showMessage(AppUtils.getErrorMessage(e, fragment.requireContext()))
  }
}
