/*
 * Forwards a failed request's Throwable unchanged to the presenter's errorLiveData, so that its
 * observers receive it.
 */
package app.checkout.timeselection.listeners

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionPresenter

class PresenterErrorHandler(
    val presenter: CheckoutTimeSelectionPresenter
) : ErrorCallback {

    override fun onError(e: Throwable) {
        presenter.errorLiveData.value = e
    }
}
