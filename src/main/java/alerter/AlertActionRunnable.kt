package alerter

import com.tapadoo.alerter.Alert

class AlertActionRunnable(private val alert: Alert) : Runnable {

    override fun run() {
        // Wraps this call on the alert so it can run as a Runnable.
        alert.hide()
    }
}
