/*
 * Stores each emitted pair on the fragment: the first value as foundationId and the second as
 * foundationName, replacing earlier values.
 */
package app.delivery.preference

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

class RegionPairObserver(private val fragment: DeliveryPreferenceFragment) :
    Observer<Pair<Long, String>> {

    override fun onChanged(pair: Pair<Long, String>) {
        fragment.foundationId = pair.first
        fragment.foundationName = pair.second
    }
}
