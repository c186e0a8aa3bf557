/*
 * Turns each emitted list of towns into name and id rows, in order, and shows them in the
 * fragment's address list.
 */
package app.delivery.preference

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.location.Town
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

class TownItemsObserver(private val fragment: DeliveryPreferenceFragment) : Observer<List<Town>> {

    override fun onChanged(items: List<Town>) {
        fragment.showAddresses(items.map { CityAdapter.City2(it.name, it.id) })
    }
}
