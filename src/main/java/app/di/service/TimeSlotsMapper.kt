/*
 * Converts a TimeSlotsResponse into TimeSlots as an RxJava Function. It rekeys dateTimeSlotMap
 * from strings to Date values parsed by OrderRepository.dateFormat and copies the other four
 * fields unchanged. A null map yields null, and the LinkedHashMap keeps the entry order. Its steps
 * match the private mapper inside OrderRepository.
 */
package app.di.service

import com.valrizo.selrozo.data.common.model.TimeSlotInterval
import com.valrizo.selrozo.data.common.model.TimeSlots
import com.valrizo.selrozo.data.common.model.TimeSlotsResponse
import io.reactivex.functions.Function
import java.util.Date

object TimeSlotsMapper : Function<TimeSlotsResponse, TimeSlots?> {
    override fun apply(timeSlotResponse: TimeSlotsResponse): TimeSlots? {
        return timeSlotResponse.dateTimeSlotMap?.let { dateStringAtoms ->
            val dateTimeSlots = LinkedHashMap<Date, List<TimeSlotInterval>>()

            dateStringAtoms.entries.forEach { entry ->
                OrderRepository.dateFormat.parse(entry.key)?.let { date ->
                    dateTimeSlots[date] = entry.value
                }
            }

            TimeSlots(
                dateTimeSlots,
                timeSlotResponse.firstAvailableDate,
                timeSlotResponse.firstAvailableTimeSlot,
                timeSlotResponse.instantDelivery,
                timeSlotResponse.instantDeliveryDurationInMins
            )
        }
    }
}
