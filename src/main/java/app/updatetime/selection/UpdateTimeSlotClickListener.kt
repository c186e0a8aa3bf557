/*
 * Handles the reserve button: reads the chosen day and slot from the time selection view and, when
 * both exist, sends a reschedule for the fragment's order. Results go through
 * RescheduleDoneCallback and RescheduleErrorCallback into the fragment's presenter, which is used
 * as the TimeSlotsViewModel.
 */
package app.updatetime.selection

import android.view.View
import app.di.service.OrderRepository
import app.network.LoadingManager
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.request.TimeSlotChangeRequest
import com.valrizo.selrozo.ui.common.ui.TimeSelectionView
import com.valrizo.selrozo.ui.updatetimeselection.UpdateTimeSelectionFragment
import app.util.AppUtils
import java.util.Date

//Listener for Reserve button click listener
class UpdateTimeSlotClickListener(private val fragment: UpdateTimeSelectionFragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // Local helper that builds the change request and subscribes to the reschedule call with
        // loading and error handling.
        fun call(date: Date, timeslotId: Long) {
            val presenter = fragment.updateTimeSelectionPresenter
            val orderId = fragment.orderId
            val rescheduleRequest = TimeSlotChangeRequest()
            // The date is sent as text in OrderRepository.dateFormat's pattern.
            rescheduleRequest.date = OrderRepository.dateFormat.format(date)
            rescheduleRequest.timeslotId = timeslotId
            LoadingManager.getInstance().subscribeWithLoadingAndError(
                AppUtils.applySchedulers(presenter.orderRepository.orderService.rescheduleOrder(orderId, rescheduleRequest)).toObservable(),
                RescheduleDoneCallback(presenter),
                RescheduleErrorCallback(presenter)
            )
        }
        val timeSelectionView = fragment.findCachedViewById(R.id.timeSelectionView) as TimeSelectionView
        val date = timeSelectionView.currentDay
        val timeInterval = timeSelectionView.selectedTimeSlot
        // A null day, a null slot, or a slot with no serviceAreaTimeSlotId each end in the
        // select-time-slot message: when the id is missing, the inner let yields null and the
        // elvis after it fires.
        date?.let {
            timeInterval?.let {
                val timeSlotId : Long? = it.serviceAreaTimeSlotId
                timeSlotId?.let { id ->
                    call(date, id)
                }
            } ?: fragment.showMessage(fragment.getString(R.string.select_time_slot))
        } ?: fragment.showMessage(fragment.getString(R.string.select_time_slot))
    }
}
