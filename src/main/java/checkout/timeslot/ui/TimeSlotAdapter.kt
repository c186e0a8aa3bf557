/*
 * Lists one day's time intervals as radio-style rows, each showing start and end clock times plus
 * a delivery price or a full notice. Active intervals are clickable through SlotClickListener,
 * which sets selectedSlot and redraws every row. The row whose id matches selectedSlot gets the
 * selected background and a checked radio. Inactive intervals are greyed out and unclickable, and
 * enabled set to false disables every row.
 */
package checkout.timeslot.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.common.model.TimeSlotInterval
import java.text.SimpleDateFormat
import java.util.Date

class TimeSlotAdapter(
        val date: Date,
        val slots: List<TimeSlotInterval>,
        var selectedSlot: TimeSlotInterval?,
        val listener: OnSlotSelectedListener?,
        var enabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is set in onCreateViewHolder, which RecyclerView runs before binding a holder, so
     * onBindViewHolder can read colors and strings from it.
     */
    lateinit var context: Context

    override fun getItemCount(): Int {
        return slots.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val slotViewHolder = holder as TimeSlotViewHolder

        val slot = slots[position]

        // Rows are always bound; when disabled they are then made unclickable below.
        run {

            // active is force-unwrapped, so a null value throws instead of falling through to the
            // inactive branch.
            if (slot.active!!) {

                // Selection is matched by id, not by identity, so a slot with an equal id from a
                // refreshed list still shows as selected.
                slotViewHolder.constraintLayout.setBackgroundResource(if (selectedSlot?.id == slot.id)
                    R.drawable.time_slot_selected_background
                else
                    R.drawable.time_slot_unselected_background)

                slotViewHolder.radioText.setTextColor(ContextCompat.getColor(context, R.color.basic_color_900))
                slotViewHolder.extraText.setTextColor(ContextCompat.getColor(context, R.color.green_price))

                slotViewHolder.radioButton.visibility = View.VISIBLE
                slotViewHolder.itemView.isEnabled = true

                val isSelected = selectedSlot?.id == slot.id
                slotViewHolder.radioButton.isChecked = isSelected
                slotViewHolder.radioText.isSelected = isSelected
                slotViewHolder.itemView.isSelected = isSelected
                // The listener is reattached on every bind because the inactive branch and the
                // disabled check clear it on recycled rows.
                slotViewHolder.itemView.setOnClickListener(SlotClickListener(this, slot))

                // Sağda fiyat: 0 ise ücretsiz metni, değilse fiyat metni
                slotViewHolder.extraText.text = if (slot.deliveryPrice == 0)
                    // A null deliveryPrice is not equal to 0, so it reaches the formatting branch,
                    // where the !! throws.
                    context.getString(R.string.free_text)
                else
                    AppUtils.formatCurrency(slot.deliveryPrice!!) + " TL"

            } else {
                slotViewHolder.constraintLayout.setBackgroundResource(R.drawable.time_slot_inactive_background)
                slotViewHolder.radioText.setTextColor(ContextCompat.getColor(context, R.color.primary_text_400))
                slotViewHolder.extraText.setTextColor(ContextCompat.getColor(context, R.color.primary_text_400))

                slotViewHolder.radioButton.visibility = View.INVISIBLE
                slotViewHolder.itemView.setOnClickListener(null)
                slotViewHolder.itemView.isSelected = false
                slotViewHolder.itemView.isEnabled = false
                slotViewHolder.extraText.text = context.getString(R.string.slots_full_text)
            }

            // Created on every bind with the default locale and time zone, so the clock times are
            // shown in that zone.
            val f = SimpleDateFormat("HH:mm")

            // startHour and finishHour are minutes added to date, converted by multiplying by 60 ×
            // 1000. For example, 540 on a date at local midnight gives 09:00.
            val startDate = Date(date.time + (slot.startHour!! * 60 * 1000))
            val finishDate = Date(date.time + (slot.finishHour!! * 60 * 1000))

            slotViewHolder.radioText.text = "${f.format(startDate)} - ${f.format(finishDate)}"
        }

        // This runs after the branch, so a disabled adapter also strips the listener that was just
        // set on active rows.
        if (!enabled) {
            slotViewHolder.itemView.setOnClickListener(null)
            slotViewHolder.itemView.isEnabled = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_checkout_time_hour_interval, parent, false)
        context = parent.context

        return TimeSlotViewHolder(view)
    }

    inner class TimeSlotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var radioButton: RadioButton = itemView.findViewById(R.id.radio)
        var radioText: TextView = itemView.findViewById(R.id.radio_text)
        var constraintLayout: ConstraintLayout = itemView.findViewById(R.id.checkoutTimeSlotConstraint)
        var extraText: TextView = itemView.findViewById(R.id.extra_text)
    }

    /**
     * Both parameters are nullable, although SlotClickListener always passes a slot and the
     * adapter's date.
     */
    interface OnSlotSelectedListener {
        fun onSlotSelected(timeSlotInterval: TimeSlotInterval?, date: Date?)
    }
}
