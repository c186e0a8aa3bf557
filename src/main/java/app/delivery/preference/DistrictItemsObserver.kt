/*
 * Maps each emitted district list to name and id rows, in the same order, and shows them in the
 * fragment's address list.
 */
package app.delivery.preference

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.location.District
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

class DistrictItemsObserver(private val fragment: DeliveryPreferenceFragment) : Observer<List<District>> {

    override fun onChanged(items: List<District>) {
        fragment.showAddresses(items.map { CityAdapter.City2(it.name, it.id) })
    }
}
