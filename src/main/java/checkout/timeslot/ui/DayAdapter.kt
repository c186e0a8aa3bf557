/*
 * Shows one selectable day card for each key of a map from dates to time intervals, in the map's
 * insertion order. Each card shows the today or tomorrow string or a Turkish weekday name, a
 * Turkish day-and-month label, and a fully-booked notice when the day has no active interval.
 * selectedIndex holds the highlighted position. DayClickListener changes it, redraws the old and
 * new rows, and reports the choice through OnDaySelectedListener. A selectedIndex of -1 disables
 * the cards.
 */
package checkout.timeslot.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.common.model.TimeSlotInterval
import app.util.AppUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

class DayAdapter(
        val dateTimeSlotMap: LinkedHashMap<Date, List<TimeSlotInterval>>,
        val listener: OnDaySelectedListener,
        var selectedIndex: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keys are copied once in init, so position n maps to the n-th date, and later changes to the
     * map are not seen.
     */
    val dates: MutableList<Date> = mutableListOf()

    init {
        for (date in dateTimeSlotMap.keys) dates.add(date)
    }

    override fun getItemCount(): Int {
        return dates.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dayViewHolder = holder as DayViewHolder

        val date = dates[position]

        // Seçilen gün vurgulanıyor
        dayViewHolder.dayCardView.isSelected = selectedIndex === position

        // The same position test picks the text color: green_price when selected, otherwise
        // primary_text_400.
        dayViewHolder.dayText.setTextColor(
            ContextCompat.getColor(
                dayViewHolder.itemView.context,
                if (selectedIndex === position) R.color.green_price else R.color.primary_text_400
            )
        )

        when {
            AppUtils.isToday(date)    -> dayViewHolder.dayText.setText(R.string.today)
            AppUtils.isTomorrow(date) -> dayViewHolder.dayText.setText(R.string.tomorrow)
            else -> dayViewHolder.dayText.text = WEEKDAY_FORMAT.format(date)
        }

        // The date is formatted in Turkish, then uppercased with the device's default locale
        // rather than Turkish.
        dayViewHolder.dateText.text = MONTH_SDF.format(date).uppercase(Locale.getDefault())

        // With -1, no day may be picked: the row is disabled and this bind attaches no click
        // listener.
        if (selectedIndex == -1) {
            dayViewHolder.itemView.isEnabled = false
            dayViewHolder.itemView.isSelected = false
        } else {
            dayViewHolder.itemView.setOnClickListener(DayClickListener(this, position))
        }

        // A date absent from the map gives null, which counts as fully booked below.
        val slots = dateTimeSlotMap[date]

        var hasActiveSlot = false
        slots?.forEach { if (it.active!!) hasActiveSlot = true }

        // For example, an empty list, or two intervals that are both inactive, makes slotFullText
        // visible.
        val isFullyBooked = slots.isNullOrEmpty() || !hasActiveSlot
        dayViewHolder.slotFullText.visibility = if (isFullyBooked) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_checkout_time_slot, parent, false)

        return DayViewHolder(view)
    }

    inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var dayText: TextView           = itemView.findViewById(R.id.dayTextView)
        var dateText: TextView          = itemView.findViewById(R.id.dateTextView)
        var slotFullText: TextView      = itemView.findViewById(R.id.slotFullTextView)
        var dayCardView: LinearLayout   = itemView.findViewById(R.id.timeSlotDayCardView)
    }

    interface OnDaySelectedListener {
        fun onDaySelected(dateSlotMap: LinkedHashMap<Date, List<TimeSlotInterval>>, index: Int)
    }

    companion object {
        val WEEKDAY_FORMAT = SimpleDateFormat("EEEE", Locale("tr"))
        val MONTH_SDF      = SimpleDateFormat("dd MMMM", Locale("tr"))
    }
}
