/*
 * On each saved region, logs the entity's city, town and district through fragment.trackEvent,
 * then removes the fragment from its HomeActivity host.
 */
package app.delivery.preference

import androidx.lifecycle.Observer
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter

class ShowHomeObserver(private val fragment: DeliveryPreferenceFragment) : Observer<DeliveryPreferencePresenter.RegionSaveViewEntity> {

    override fun onChanged(entity: DeliveryPreferencePresenter.RegionSaveViewEntity) {
        fragment.trackEvent(entity.city, entity.town, entity.district)
        (fragment.homeActivity as HomeActivity).removeFragment(fragment)
    }
}
