/*
 * Forwards a request error into the presenter's error LiveData so that its observers can show it.
 */
package app.checkout.success

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessPresenter

class PresenterErrorHandler(val presenter: CheckoutSuccessPresenter) : ErrorCallback {
    override fun onError(t: Throwable) {
        presenter.errorLiveData.value = t
    }
}
