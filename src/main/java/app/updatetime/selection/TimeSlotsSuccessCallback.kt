package app.updatetime.selection

import app.network.SuccessCallback
import com.valrizo.selrozo.data.common.model.TimeSlots

/**
 * Success callback to observer received time slots from order service
 */
class TimeSlotsSuccessCallback(private val viewModel: TimeSlotsViewModel) : SuccessCallback<TimeSlots> {
    override fun onSuccess(value: TimeSlots?) {
        // A null response throws. Otherwise its date-to-slots map replaces the current value.
        viewModel.timeSlotsLive.value = value!!.dateTimeSlotMap
    }
}
