/*
 * Maps each emitted foundation list to name and id rows, in the same order, and shows them in the
 * fragment's address list.
 */
package app.delivery.preference

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.location.Foundation
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

class FoundationItemsObserver(private val fragment: DeliveryPreferenceFragment) :
    Observer<List<Foundation>> {

    override fun onChanged(items: List<Foundation>) {
        fragment.showAddresses(items.map { CityAdapter.City2(it.name, it.id) })
    }
}
