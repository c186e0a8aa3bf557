/*
 * Stores a request failure in the presenter's errorLiveData with setValue, so this must be called
 * on the main thread.
 */
package app.ui.checkout.address.di

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressPresenter

class CheckoutAddressErrorCallback(private val presenter: CheckoutAddressPresenter) : ErrorCallback {

    override fun onError(it: Throwable) {
        presenter.errorLiveData.value = it
    }

}
