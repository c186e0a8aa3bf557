/*
 * Maps each emitted pick point list to name and id rows, in the same order, and shows them in the
 * fragment's address list.
 */
package app.delivery.preference

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.location.PickPoint
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

class PickPointItemsObserver(private val fragment: DeliveryPreferenceFragment) :
    Observer<List<PickPoint>> {

    override fun onChanged(items: List<PickPoint>) {
        fragment.showAddresses(items.map { CityAdapter.City2(it.name, it.id) })
    }
}
