/*
 * Detaches an alert from its parent view group and then calls its hide listener. Failures are
 * logged instead of thrown. Nothing happens when the alert has no parent.
 */
package alerter

import android.util.Log
import android.view.ViewGroup
import com.tapadoo.alerter.Alert

class RemoveAlertRunnable(private val alert: Alert) : Runnable {

    /**
     * Attempts to remove the Alert from its parent and notifies its listener
     */
    override fun run() {
        try {
            if (alert.parent != null) {
                try {
                    (alert.parent as ViewGroup).removeView(alert)
                    // The listener runs only after a successful removal, so a failed removeView
                    // skips it.
                    alert.onHideListener?.onHide()
                } catch (e: Exception) {
                    Log.e(javaClass.simpleName, "Cannot remove from parent layout")
                }
            }
        } catch (e: Exception) {
            Log.e(
                RemoveAlertRunnable::class.java.simpleName,
                Log.getStackTraceString(e)
            )
        }
    }
}
