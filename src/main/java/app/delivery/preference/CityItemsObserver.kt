/*
 * Turns each emitted list of cities into name and id rows for the fragment's address list.
 */
package app.delivery.preference

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.location.City
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

class CityItemsObserver(private val fragment: DeliveryPreferenceFragment) : Observer<List<City>> {

    override fun onChanged(items: List<City>) {
        // Keeps the list order; an empty list clears the rows to none.
        fragment.showAddresses(items.map { CityAdapter.City2(it.name, it.id) })

    }
}
