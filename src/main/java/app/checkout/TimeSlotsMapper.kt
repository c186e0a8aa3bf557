/*
 * Turns a time-slot response into TimeSlots. The slot map is re-keyed from date strings to parsed
 * Dates, and the first-available and instant-delivery fields are copied. A response without a slot
 * map yields null.
 */
package app.checkout

import com.valrizo.selrozo.data.common.model.TimeSlotInterval
import com.valrizo.selrozo.data.common.model.TimeSlots
import com.valrizo.selrozo.data.common.model.TimeSlotsResponse
import io.reactivex.functions.Function
import java.util.Date
import java.util.LinkedHashMap

object TimeSlotsMapper : Function<Any, TimeSlots?> {
    override fun apply(t: Any): TimeSlots? {
        val timeSlots = (t as TimeSlotsResponse)
        return timeSlots.run {
            dateTimeSlotMap?.let { slotMap ->
                val slotsByDate = LinkedHashMap<Date, List<TimeSlotInterval>>()
                for ((key, value) in slotMap) {
                    // An unparsable key makes parse throw ParseException, which fails the whole
                    // mapping. If two keys parse to the same day, the later value overwrites the
                    // earlier one.
                    val date = CheckoutRepository.DATE_FORMAT.parse(key)
                    if (date != null) {
                        slotsByDate[date] = value
                    }
                }
                TimeSlots(
                    slotsByDate,
                    firstAvailableDate,
                    firstAvailableTimeSlot,
                    instantDelivery,
                    instantDeliveryDurationInMins,
                    instantDeliveryFee
                )
            }
        }
    }
}
