package app.landevel.ui

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.landeVel.LandeVelPresenter
import logging.core.ErrorLogger

class SlotsErrorCallback(private val presenter: LandeVelPresenter) :
    ErrorCallback {
    override fun onError(throwable: Throwable) {
        // Logged before publishing, so the failure is recorded even when nothing observes errors.
        ErrorLogger.log(throwable)
        presenter.errors.value = throwable
    }

}
