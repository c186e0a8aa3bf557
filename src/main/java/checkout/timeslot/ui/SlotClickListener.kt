/*
 * Records the clicked interval as the adapter's selection, tells the listener, if there is one,
 * along with the adapter's date, then rebinds every row.
 */
package checkout.timeslot.ui

import android.view.View
import com.valrizo.selrozo.data.common.model.TimeSlotInterval

class SlotClickListener(val adapter: TimeSlotAdapter, val timeSlot: TimeSlotInterval) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.selectedSlot = timeSlot
        adapter.listener?.onSlotSelected(timeSlot, adapter.date)
        adapter.notifyDataSetChanged()
    }
}
