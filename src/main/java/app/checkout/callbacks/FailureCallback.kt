/*
 * Passes any request failure to the presenter by setting it as the current value of its error
 * holder.
 */
package app.checkout.callbacks

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyPresenter

internal class FailureCallback(private val presenter: ContinueCheckoutAnonymouslyPresenter) : ErrorCallback {

  override fun onError(e: Throwable) {
    presenter.error.value = e
  }
}
