/*
 * Binds a list of time-slot intervals to single-TextView rows, showing each interval's timeSlot
 * text and enabling the row only when the interval is active.
 */
package app.landevel.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.common.model.TimeSlotInterval

class TimeSlotAdapter(private val timeSlots: List<TimeSlotInterval>?) :
    RecyclerView.Adapter<ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_order_capacity_time_slot, parent,
                    false
                )
        return TimeSlotViewHolder(itemView, itemView)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val timeSlot = timeSlots?.get(position)
        // The inflated layout's root must itself be a TextView, because the holder's item view is
        // cast to one directly.
        with(holder.itemView as TextView) {
            text = timeSlot?.timeSlot
            // This requires a non-null active flag for every slot.
            isEnabled = timeSlot?.active!!
        }
    }

    override fun getItemCount(): Int {
        // The list must be non-null here, because null is not treated as an empty list.
        return timeSlots!!.size
    }

    class TimeSlotViewHolder(itemView: View?, view: View) :
        ViewHolder(view)
}
