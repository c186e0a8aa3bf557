/*
 * Handles a successful district request by publishing the list to the presenter and switching the
 * view to the district selection state, so that the next click saves the region.
 */
package app.delivery.preference

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.location.District
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState.LAST_MILE_DISTRICT_STATE

class DistrictListCallback<T: Any>(private val presenter: DeliveryPreferencePresenter): SuccessCallback<T> {
    override fun onSuccess(t: T) {
        presenter.districts.value = t as List<District>
        presenter.viewState.value = LAST_MILE_DISTRICT_STATE
    }

}
