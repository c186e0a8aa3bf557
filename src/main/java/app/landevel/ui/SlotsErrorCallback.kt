/*
 * Passes any failure to ErrorLogger, then publishes the throwable in the presenter's errors value
 * so observers of it can react.
 */
package app.landevel.ui

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.landeVel.LandeVelPresenter
import app.checkout.discountbonus.observers.ErrorLogger

class SlotsErrorCallback(private val presenter: LandeVelPresenter) :
    ErrorCallback {
    override fun onError(throwable: Throwable) {
        ErrorLogger.onError(throwable)
        presenter.errors.value = throwable
    }

}
