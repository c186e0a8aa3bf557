/*
 * When the dialog is dismissed, triggers back navigation on the observer's fragment.
 */
package app.zalvolia.ui

import app.util.OnDismissListener

class ResetPhoneBackCallback constructor(private val observer: ResetPhoneMessageObserver<*>) : OnDismissListener {

    override fun onDismiss() {
        observer.fragment.onBackPressed()
    }
}
