/*
 * Shows one row per date of a date-to-slots map, each row holding a date label and a nested
 * three-column grid of that day's time slots. The date order is copied from the map's keys once,
 * at construction. Each bind looks up the slots by date, hands them to a new TimeSlotAdapter, and
 * shows the slots-full view instead of the grid when the day has none.
 */
package app.landevel.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.DrawableDividerDecoration
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.common.model.TimeSlotInterval
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DayAdapter(
    val context: Context,
    dateTimeSlotMap: LinkedHashMap<Date, List<TimeSlotInterval>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the same map instance as the constructor argument, not a copy.
     */
    private val slotsByDate: LinkedHashMap<Date, List<TimeSlotInterval>> =
        dateTimeSlotMap
    private val dates: MutableList<Date> = ArrayList()

    /**
     * Keys are copied in the map's insertion order, so adapter position n is the n-th inserted
     * date, and keys added to the map later get no row.
     */
    init {
        for (mKey in slotsByDate.keys) {
            dates.add(mKey)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_order_capacity_day,
                parent, false
            )
        return DayViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dayViewHolder = holder as DayViewHolder
        val key = dates[position]
        // Builds a label shaped like "05 <Turkish month> - <Turkish weekday>" by formatting the
        // same date with two Turkish-locale patterns.
        val dateString = SimpleDateFormat(
            "dd MMMM", Locale("tr")
        ).format(key) + " - " + SimpleDateFormat(
            "EEEE", Locale("tr")
        ).format(key)
        dayViewHolder.dateView.text = dateString
        // A day is enabled as soon as one of its slots is active
        with(dayViewHolder.itemView) {
            // An empty slot list gives false, so the row is disabled, and every active flag must
            // be non-null.
            isEnabled = slotsByDate[key]!!.any {
                it.active!!
            }
        }
        with(dayViewHolder.slotsList) {
            val list: List<TimeSlotInterval>? = slotsByDate[key]
            // Recycled holders keep their layout manager, so this setup runs once per holder, and
            // re-adding the divider on every bind would stack decorations.
            if (layoutManager == null) {
                layoutManager =
                    GridLayoutManager(this@DayAdapter.context, 3)
                addItemDecoration(DrawableDividerDecoration(
                        ContextCompat.getDrawable(
                            this@DayAdapter.context,
                            R.drawable.green_line_divider
                        ),
                        3,
                        AppUtils.dpToPixels(10f, this@DayAdapter.context).toInt()
                    )
                )
                itemAnimator = DefaultItemAnimator()
            }
            adapter = TimeSlotAdapter(list)
        }
        // A date missing from the map counts as empty.
        val empty = slotsByDate[key]?.isEmpty() ?: true
        dayViewHolder.slotsList.visibility = if (empty) View.GONE else View.VISIBLE
        dayViewHolder.slotsFullView.visibility = if (empty) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return dates.size
    }

    class DayViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val dateView: TextView = itemView.findViewById(R.id.tv_date)
        val slotsList: RecyclerView = itemView.findViewById(R.id.rv_time_slots)
        val slotsFullView: TextView = itemView.findViewById(R.id.tv_slots_full)
    }
}
