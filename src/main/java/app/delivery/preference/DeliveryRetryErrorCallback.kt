/*
 * Stores any network error in the presenter's errors holder, just as DeliveryErrorCallback does.
 */
package app.delivery.preference

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter

class DeliveryRetryErrorCallback(private val presenter: DeliveryPreferencePresenter) : ErrorCallback {
    override fun onError(t: Throwable) {
        presenter.errors.value = t
    }
}
