/*
 * Pushes each new date-to-slots map into the fragment's time selection view, passing the
 * fragment's timeSlotId along with it.
 */
package app.updatetime.selection

import androidx.lifecycle.Observer
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.common.model.TimeSlotInterval
import com.valrizo.selrozo.ui.common.ui.TimeSelectionView
import com.valrizo.selrozo.ui.updatetimeselection.UpdateTimeSelectionFragment
import java.util.Date
import java.util.LinkedHashMap

/**
 * Observer to update TimeSelectionView for updating time slots
 */
class TimeSlotsObserver(private val fragment: UpdateTimeSelectionFragment) :
    Observer<LinkedHashMap<Date, List<TimeSlotInterval>>> {

    /**
     * The map keeps its dates in insertion order.
     */
    override fun onChanged(timeSlots: java.util.LinkedHashMap<Date, List<TimeSlotInterval>>) {
        // The view is looked up on every change rather than kept in a field.
        val timeSelectionView = this.fragment.findCachedViewById(R.id.timeSelectionView) as TimeSelectionView
        timeSelectionView.setTimeSlots(timeSlots, fragment.timeSlotId);
    }
}
