/*
 * Detaches a nullable alert from its parent when that parent is a view group.
 */
package alerter

import android.view.ViewGroup
import com.tapadoo.alerter.Alert

class RemoveViewRunnable(private val alert: Alert?) : java.lang.Runnable {
    override fun run() {
        alert?.run {
            (alert.parent as? ViewGroup)?.removeView(alert)
        }
    }
}
