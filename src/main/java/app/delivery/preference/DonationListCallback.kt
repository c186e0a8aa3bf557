/*
 * Handles a successful donation request by publishing the foundation list to the presenter and
 * switching the view to DONATION_STATE, where a click is treated as a foundation choice.
 */
package app.delivery.preference

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.location.Foundation
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState.DONATION_STATE

class DonationListCallback<T: Any>(private val presenter: DeliveryPreferencePresenter): SuccessCallback<T> {
    override fun onSuccess(t: T) {
        presenter.foundations.value = t as List<Foundation>
        presenter.viewState.value = DONATION_STATE
    }

}
