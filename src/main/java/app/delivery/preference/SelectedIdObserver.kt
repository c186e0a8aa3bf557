package app.delivery.preference

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

/**
 * Copies each emitted id into the fragment's selectedId, so the latest one replaces any earlier
 * id.
 */
class SelectedIdObserver(private val fragment: DeliveryPreferenceFragment): Observer<Long>{

    override fun onChanged(it: Long) {
        fragment.cityId = it
    }
}
