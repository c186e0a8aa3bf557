/*
 * Looks up the alert's content container view by id, returning null when the alert has none.
 */
package alerter

import android.view.View
import com.tapadoo.alerter.Alert
import com.tapadoo.alerter.R

class ContentContainerLookup(private val alert: Alert): Function0<View?>{
    override fun invoke(): View? {
        return alert.findViewById<View>(R.id.vAlertContentContainer)
    }

}
