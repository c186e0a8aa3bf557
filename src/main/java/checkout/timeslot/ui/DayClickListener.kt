/*
 * Moves the adapter's selection to this row's index, redraws both the previous and the new row,
 * then reports the index along with the full map.
 */
package checkout.timeslot.ui

import android.view.View

class DayClickListener(val adapter: DayAdapter, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val selectedTemp = adapter.selectedIndex
        adapter.selectedIndex = index

        adapter.notifyItemChanged(index)
        adapter.notifyItemChanged(selectedTemp)

        adapter.listener.onDaySelected(adapter.dateTimeSlotMap, index)
    }
}
