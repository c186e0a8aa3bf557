/*
 * Passes a failed request's throwable to the delivery preference presenter by storing it in the
 * presenter's errors value.
 */
package app.delivery.preference

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter

class AddressErrorCallback(private val presenter: DeliveryPreferencePresenter) :
    ErrorCallback {
    override fun onError(throwable: Throwable) {
        presenter.errors.value = throwable
    }

}
