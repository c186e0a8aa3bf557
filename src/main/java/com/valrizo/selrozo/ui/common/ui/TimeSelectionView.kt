package com.valrizo.selrozo.ui.common.ui

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.common.model.TimeSlotInterval
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import checkout.timeslot.ui.DayAdapter
import checkout.timeslot.ui.TimeSlotAdapter
import checkout.timeslot.ui.TimeSlotScroller
import app.ui.GridItemDecoration
import app.viewmodel.EventLiveData
import app.util.AppUtils
import kotlinx.android.synthetic.main.view_time_selection.view.*

class TimeSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyle
), TimeSlotAdapter.OnSlotSelectedListener, DayAdapter.OnDaySelectedListener {
    var selectedTimeSlot: TimeSlotInterval? = null
    var currentDay: Date? = null
        private set
    private var adapter: TimeSlotAdapter? = null
    val eventLiveData = EventLiveData()
    val selectedSlotLiveData = MutableLiveData<Triple<String, String?, Int?>>()

    init {
        inflate(context, R.layout.view_time_selection, this)
        hoursIntervalRecyclerView.addItemDecoration(GridItemDecoration(context, 2, 16, false))
        timeSlotDayRecyclerView.layoutManager
    }

    // The slot and day are stored even when null, and eventLiveData fires on every call. A label
    // is only published when a slot is present.
    override fun onSlotSelected(hoursInterval: TimeSlotInterval?, date: Date?) {
        selectedTimeSlot = hoursInterval
        currentDay = date
        eventLiveData.value = Unit
        hoursInterval?.let {
            // A null date gives an empty label. Otherwise the label is today, tomorrow, or the
            // Turkish weekday name.
            val day = when {
                date == null -> ""
                DateUtils.isToday(date.time) -> context.getString(R.string.today)
                AppUtils.isTomorrow(date) -> context.getString(R.string.tomorrow)
                else -> WEEK_FORMAT.format(date)
            }
            selectedSlotLiveData.value = Triple(day, it.timeSlot, it.deliveryPrice)
        }
        val message = hoursInterval?.message
        if (!message.isNullOrEmpty()) {
            Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDaySelected(
        dateSlotsHashMap: LinkedHashMap<Date, List<TimeSlotInterval>>,
        position: Int
    ) {
        // LinkedHashMap keeps insertion order, so position matches the day list order. An
        // out-of-range position throws.
        val entry = dateSlotsHashMap.entries.toTypedArray()[position]

        updateDaySlots(entry)


        val layoutManager = timeSlotDayRecyclerView.layoutManager as LinearLayoutManager
        // Returns null for an item that is not laid out, and the !! below then throws.
        val view = layoutManager.findViewByPosition(position)
        // Offset that brings the selected day to the middle of the list
        val scrollDistance = timeSlotDayRecyclerView.width / 2 - view!!.width / 2


        val scroller = TimeSlotScroller(this, scrollDistance, context)
        scroller.targetPosition = position
        (timeSlotDayRecyclerView.layoutManager as LinearLayoutManager).startSmoothScroll(scroller)
    }

    fun updateDaySlots(entry: Map.Entry<Date, List<TimeSlotInterval>>) {
        // A day counts as available when any slot is active. A null active throws.
        var isAvailable = false
        entry.value.forEach {
            if (it.active!!) {
                isAvailable = true
            }
        }

        if (!isAvailable) {
            timeSlotFullInfoConstraint.visibility = View.VISIBLE
            hoursIntervalRecyclerView.visibility = View.GONE
            timeSlotFullInfoText.text = buildString {
                append(dayDateFormat.format(entry.key))
                append(resources.getString(R.string.slots_full_for_day_text))
            }
        } else {
            adapter = TimeSlotAdapter(
                entry.key,
                entry.value,
                selectedTimeSlot,
                this,
                isAvailable
            )
            hoursIntervalRecyclerView.adapter = adapter
            timeSlotFullInfoConstraint.visibility = View.GONE
            hoursIntervalRecyclerView.visibility = View.VISIBLE
        }
        adapter = TimeSlotAdapter(
            entry.key,
            entry.value,
            selectedTimeSlot,
            this,
            isAvailable
        )
        hoursIntervalRecyclerView.adapter = adapter
    }

    fun setCurrentDay(day: Date?) {
        currentDay = day
    }

    fun setCurrentTimeSlot(timeSlot: TimeSlotInterval?) {
        selectedTimeSlot = timeSlot
    }

    // Only the first day with an active slot is selected and shown. The isAvailable flag stops
    // later days from overriding it.
    fun setTimeSlots(
        dateSlotsHashMap: LinkedHashMap<Date, List<TimeSlotInterval>>,
        oldDayIndex: Long?
    ) {
        var isAvailable = false
        dateSlotsHashMap.entries.forEach {
            //TimeSlot aktif mi diye bakıyoruz
            val activeSlot = it.value.firstOrNull { it.active!! }
            if (activeSlot != null && !isAvailable) {
                timeSlotDayRecyclerView.adapter =
                    DayAdapter(dateSlotsHashMap, this, dateSlotsHashMap.entries.indexOf(it))
                updateDaySlots(it)
                val itemText = if (AppUtils.isToday(it.key))
                    context.getString(R.string.today)
                else if (AppUtils.isTomorrow(it.key))
                    context.getString(R.string.tomorrow)
                else
                    WEEK_FORMAT.format(it.key)
                // The first active slot of that day is published as the default selection.
                selectedSlotLiveData.value = Triple(
                    itemText,
                    activeSlot.timeSlot,
                    activeSlot.deliveryPrice
                )
                isAvailable = true
            }
        }
        if (!isAvailable) {
            // -1 is passed because no day has an active slot.
            timeSlotDayRecyclerView.adapter = DayAdapter(dateSlotsHashMap, this, -1)
            timeSlotFullInfoConstraint.visibility = View.VISIBLE
            hoursIntervalRecyclerView.visibility = View.GONE
            timeSlotFullInfoText.text =
                buildString {
                    append(resources.getString(R.string.slots_all_full_text_1))
                    // The message includes the number of days, all of which are full.
                    append(dateSlotsHashMap.size)
                    append(resources.getString(R.string.slots_all_full_text_2))
                }
        }
    }

    companion object{
        /**
         * These formatters are shared across instances and SimpleDateFormat is not thread-safe, so
         * use them only from the main thread.
         */
        val WEEK_FORMAT = SimpleDateFormat("EEEE", Locale("tr"))
        val dayDateFormat = SimpleDateFormat("dd MMMM EEEE", Locale("tr"))
    }
}
