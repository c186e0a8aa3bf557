package app.delivery.preference

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

/**
 * Copies each emitted city id into the fragment's cityId, so the latest one replaces any earlier
 * id.
 */
class CityIdObserver(private val fragment: DeliveryPreferenceFragment): Observer<Long>{

    override fun onChanged(it: Long) {
        fragment.cityId = it
    }
}
