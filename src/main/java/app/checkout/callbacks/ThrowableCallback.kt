/*
 * Publishes a failed checkout request's throwable on the presenter's error LiveData, the same
 * channel ExceptionCallback writes to.
 */
package app.checkout.callbacks

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyPresenter

class ThrowableCallback(private val presenter: ContinueCheckoutAnonymouslyPresenter) :
    ErrorCallback {
    override fun onError(throwable: Throwable) {
        presenter.error.value = throwable
    }
}
