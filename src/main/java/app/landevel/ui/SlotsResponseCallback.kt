/*
 * Publishes a successful TimeSlots response to the presenter's timeSlots value.
 */
package app.landevel.ui

import app.network.SuccessCallback
import com.valrizo.selrozo.data.common.model.TimeSlots
import com.valrizo.selrozo.ui.landeVel.LandeVelPresenter

class SlotsResponseCallback<T>(private val presenter: LandeVelPresenter) : SuccessCallback<T> {
    override fun onSuccess(response: T) {
        val timeSlots = response as TimeSlots
        presenter.timeSlots.value = timeSlots
        // dateCount is set to the duration in minutes only when instant delivery is flagged, and
        // otherwise it keeps its previous value.
        if (timeSlots.instantDelivery)
            presenter.dateCount.value = timeSlots.instantDeliveryDurationInMins
    }
}
