/*
 * Passes any network error to the presenter by storing the throwable in its errors holder.
 */
package app.delivery.preference

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter

class DeliveryErrorCallback(val presenter: DeliveryPreferencePresenter) : ErrorCallback {
    override fun onError(t: Throwable) {
        presenter.errors.value = t
    }
}
