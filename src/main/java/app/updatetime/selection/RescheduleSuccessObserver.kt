/*
 * After a reschedule succeeds, posts an order-updated event carrying the order id on the app bus,
 * then closes the overlay.
 */
package app.updatetime.selection

import androidx.lifecycle.Observer
import app.events.ItemIdHolder
import com.valrizo.selrozo.ui.updatetimeselection.UpdateTimeSelectionFragment
import app.util.AppUtils

//reschedule success observer
class RescheduleSuccessObserver(private val fragment: UpdateTimeSelectionFragment) :
    Observer<Unit> {
    override fun onChanged(t: Unit) {
        AppUtils.getBus().post(
            "TAG_ORDER_TIME_OR_ADDRESS_UPDATED",
            ItemIdHolder(fragment.orderId)
        )
        // The overlay closes only after the bus post returns.
        fragment.closeOverlay()
    }
}
