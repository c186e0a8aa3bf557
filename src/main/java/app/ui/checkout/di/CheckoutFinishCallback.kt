/*
 * Finishes the owning observer's activity once the dialog is dismissed.
 */
package app.ui.checkout.di

import app.util.OnDismissListener

class CheckoutFinishCallback(private val owner: CheckoutExpiredObserver) : OnDismissListener {

    override fun onDismiss() {
        owner.activity.finish()
    }

}
