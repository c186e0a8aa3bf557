// Stand-in for Alerter (com.tapadoo.android:alerter), which no registry here serves: only what this app calls.
package com.tapadoo.alerter

import android.app.Activity
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

/**
 * Builds an [Alert] for an activity and shows it at the top of the activity's window (its decor view). Use
 * `Alerter.create(activity)`, the setters, then [show]. Creating a new one removes the alerts still on screen.
 */
class Alerter private constructor(activity: Activity) {

    private val activityReference = WeakReference(activity)
    private val alert: Alert = Alert(activity)

    /** Adds the alert to the activity's decor view; it hides itself after its duration. */
    fun show(): Alert? {
        val activity = activityReference.get() ?: return null
        activity.runOnUiThread {
            val decorView = activity.window?.decorView as? ViewGroup
            if (decorView != null && alert.parent == null) {
                decorView.addView(alert)
            }
        }
        return alert
    }

    fun setText(text: CharSequence): Alerter {
        alert.setText(text)
        return this
    }

    fun setTextAppearance(@StyleRes textAppearance: Int): Alerter {
        alert.setTextAppearance(textAppearance)
        return this
    }

    fun setBackgroundColorRes(@ColorRes colorResId: Int): Alerter {
        activityReference.get()?.let {
            alert.setAlertBackgroundColor(ContextCompat.getColor(it, colorResId))
        }
        return this
    }

    fun hideIcon(): Alerter {
        alert.showIcon(false)
        return this
    }

    companion object {

        /** A new alerter for this activity; alerts already shown in it are removed first. */
        @JvmStatic
        fun create(activity: Activity): Alerter {
            clearCurrent(activity)
            return Alerter(activity)
        }

        /** Removes at once every alert shown in the activity. */
        @JvmStatic
        fun clearCurrent(activity: Activity?) {
            val decorView = activity?.window?.decorView as? ViewGroup ?: return
            for (i in decorView.childCount - 1 downTo 0) {
                val child = decorView.getChildAt(i)
                if (child is Alert) {
                    decorView.removeView(child)
                }
            }
        }
    }
}
