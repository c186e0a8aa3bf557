/*
 * Splits a successful TimeSlots response into two LiveData values, set in this order. The
 * date-to-slots map comes first, then a Triple of (instant delivery offered, duration in minutes,
 * fee).
 */
package app.checkout.timeselection.listeners

import app.network.SuccessCallback
import com.valrizo.selrozo.data.common.model.TimeSlots
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionPresenter

class TimeSlotsResultHandler<T>(
    val presenter: CheckoutTimeSelectionPresenter
) : SuccessCallback<T> {

    override fun onSuccess(t: T) {
        val it = t as TimeSlots
        // Observers of the slot map are notified before the selection Triple is published.
        presenter.timeSlotsLiveData.value = it.dateTimeSlotMap
        presenter.selectionLiveData.value = Triple(it.instantDelivery, it.instantDeliveryDurationInMins, it.instantDeliveryFee)
    }
}
