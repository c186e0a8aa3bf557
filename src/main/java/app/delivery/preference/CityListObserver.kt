package app.delivery.preference

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

/**
 * Hands each emitted city list to the fragment unchanged.
 */
class CityListObserver(private val fragment: DeliveryPreferenceFragment) : Observer<List<CityAdapter.City2>> {

    override fun onChanged(list: List<CityAdapter.City2>) {
        fragment.showCityList(list)
    }
}
