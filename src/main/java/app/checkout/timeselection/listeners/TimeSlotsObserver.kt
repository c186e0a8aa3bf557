/*
 * Passes the map of days to time-slot intervals straight to the TimeSelectionView, with null as
 * its second argument. The LinkedHashMap keeps days in their insertion order.
 */
package app.checkout.timeselection.listeners

import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.data.common.model.TimeSlotInterval
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment
import com.valrizo.selrozo.ui.common.ui.TimeSelectionView
import java.util.Date
import java.util.LinkedHashMap

class TimeSlotsObserver<T : Any>(
    val fragment: CheckoutTimeSelectionFragment
) : Observer<Any> {

    override fun onChanged(t: Any) {
        val it = t as LinkedHashMap<Date, List<TimeSlotInterval>>
        (fragment.findCachedViewById(ResourceIds.timeSelectionView) as TimeSelectionView).setTimeSlots(it, null)
    }
}
