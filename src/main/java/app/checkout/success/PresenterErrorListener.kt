/*
 * Forwards a request error into the presenter's error LiveData, storing a null error as is.
 */
package app.checkout.success

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessPresenter

class PresenterErrorListener(val presenter: CheckoutSuccessPresenter) : ErrorCallback {
    override fun onError(e: Throwable?) {
        presenter.errorLiveData.value = e
    }
}
