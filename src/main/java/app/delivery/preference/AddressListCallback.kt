/*
 * Handles a successful address request for the delivery preference presenter, choosing the next
 * step from whether any addresses came back.
 */
package app.delivery.preference

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.ServiceArea.DISTRICT
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState.LOGIN_USER_STATE

class AddressListCallback<T: Any>(private val presenter: DeliveryPreferencePresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T) {
        // The result must be a List of Address; anything that is not a List makes this cast throw.
        val addressLists = t as List<Address>
        // A non-empty list is published and switches the view to the logged-in user state, while
        // an empty list falls back to loading cities for district delivery.
        if (addressLists.size > 0) {
            presenter.addresses.value = addressLists
            presenter.viewState.value = LOGIN_USER_STATE
        } else {
            presenter.loadCities(DISTRICT)
        }
    }

}
