/*
 * Closes the delivery preference screen when its bottom sheet collapses, using either the
 * fragment's own back handling or removal by the host activity.
 */
package app.delivery.preference

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter

class BottomSheetStateListener(private val fragment: DeliveryPreferenceFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        //empty
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only the collapsed state acts; every other state is ignored.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            when {
                // The donation confirmation state uses the fragment's back handling. Any other
                // state casts the host to HomeActivity and removes the fragment.
                fragment.state == DeliveryPreferencePresenter.DeliveryPreferenceState.DONATION_CONFIRM -> fragment.onBackPressed()
                else -> (fragment.homeActivity as HomeActivity).removeFragment(fragment)
            }
        }
    }
}
