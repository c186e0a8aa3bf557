/*
 * Runnable that, when run, sets the fragment's delivery preference bottom sheet behavior to the
 * expanded state.
 */
package app.delivery.preference

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

class ExpandBottomSheetRunnable(private val fragment: DeliveryPreferenceFragment) : Runnable {
    override fun run() {
        fragment.deliveryPreferenceBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
