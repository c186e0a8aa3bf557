/*
 * Holds the live state for the time slot update screen: loaded slots by date, errors, and a
 * one-shot reschedule-done event, written by callbacks and read by observers.
 */
package app.updatetime.selection

import androidx.lifecycle.MutableLiveData
import app.di.service.OrderRepository
import app.viewmodel.EventLiveData
import com.valrizo.selrozo.data.common.model.TimeSlotInterval
import java.util.Date
import java.util.LinkedHashMap

class TimeSlotsViewModel(val orderRepository: OrderRepository) {

    val errorLive = MutableLiveData<Throwable>()
    val timeSlotsLive = MutableLiveData<LinkedHashMap<Date, List<TimeSlotInterval>>>()
    val rescheduleDone = EventLiveData()

}
