/*
 * Forwards each observed value to the fragment's updateTimeSlots after casting it to TimeSlots, so
 * other types throw ClassCastException.
 */
package app.landevel.ui

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.common.model.TimeSlots
import com.valrizo.selrozo.ui.landeVel.LandeVelFragment

class SlotsObserver<T>(private val fragment: LandeVelFragment) :
    Observer<T> {
    override fun onChanged(t: T) {
        fragment.updateTimeSlots(t as TimeSlots)
    }
}
