/*
 * Shared state for ViewportCheckTask: the last reported visibility, which starts false, plus the
 * handler and the single runnable that drive polling.
 */
package app.peltedor.tracking

import android.content.Context
import android.os.Handler
import com.fentavio.peltedor.PeltedorView

internal class ViewportTracker(
    val context: Context,
    val peltedorView: PeltedorView,
    val tracker: PeltedorEventSender
) {
    var isVisible = false
    val handler by lazy { Handler() }
    val runnable: Runnable by lazy { ViewportCheckTask(this) }
}
