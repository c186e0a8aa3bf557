/*
 * Wraps a click handler so that clicks arriving within intervalMillis of the last accepted click
 * are dropped.
 */
package app.util

import android.os.SystemClock
import android.view.View

/**
 * Prevent multi clicks
 * @property lastClickTime stores the last clicked time
 */
open class SafeClickListener constructor(private val intervalMillis: Int, private val onSafeClick: (View) -> Unit) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val elapsedTime = SystemClock.elapsedRealtime() - lastClickTime
        if (elapsedTime < intervalMillis) {
            return
        }
        // Only accepted clicks restart the window: with 500 ms, clicks at 1000, 1300 and 1600 ms
        // run the handler at 1000 and 1600.
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
