// Stand-in for Alerter (com.tapadoo.android:alerter), which no registry here serves: only what this app calls.
package com.tapadoo.alerter

/** Told when an alert has been removed from the screen. */
fun interface OnHideAlertListener {
    fun onHide()
}
