/*
 * Removes the fragment from its host whenever the observed value changes; the value itself, even
 * null, is ignored.
 */
package app.delivery.preference

import androidx.lifecycle.Observer
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

class CloseHomeObserver(private val fragment: DeliveryPreferenceFragment): Observer<Unit?>{
    override fun onChanged(unit: Unit?) {
        (fragment.homeActivity as HomeActivity).removeFragment(fragment)
    }

}
