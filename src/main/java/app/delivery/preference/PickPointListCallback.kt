/*
 * Handles a successful pick point request by publishing the list to the presenter and switching
 * the view to PICK_POINT_STORE_STATE, where a click saves that store as the region.
 */
package app.delivery.preference

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.location.PickPoint
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState.PICK_POINT_STORE_STATE

class PickPointListCallback<T: Any>(private val presenter: DeliveryPreferencePresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T) {
        presenter.pickPoints.value = t as List<PickPoint>
        presenter.viewState.value = PICK_POINT_STORE_STATE
    }

}
