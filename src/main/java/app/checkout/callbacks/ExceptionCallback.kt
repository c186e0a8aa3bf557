/*
 * Forwards any error from a checkout network call into the presenter's error LiveData so observers
 * can show it.
 */
package app.checkout.callbacks

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyPresenter

class ExceptionCallback(private val presenter: ContinueCheckoutAnonymouslyPresenter) :
    ErrorCallback {
    override fun onError(e: Throwable) {
            presenter.error.value = e
    }
}
