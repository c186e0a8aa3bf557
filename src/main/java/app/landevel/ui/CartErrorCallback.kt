/*
 * Reacts to any error by setting the presenter's allSlotsFull to true and discarding the
 * throwable.
 */
package app.landevel.ui

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.landeVel.LandeVelPresenter

class CartErrorCallback(private val presenter: LandeVelPresenter) :
    ErrorCallback {
    override fun onError(e: Throwable) {
        presenter.allSlotsFull.value = true
    }

}
