package app.delivery.preference

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

/**
 * Hands each emitted list of saved addresses to the fragment unchanged.
 */
class SavedAddressesObserver(private val fragment: DeliveryPreferenceFragment) : Observer<List<Address>> {

    override fun onChanged(list: List<Address>) {
        fragment.showSavedAddresses(list)
    }
}
