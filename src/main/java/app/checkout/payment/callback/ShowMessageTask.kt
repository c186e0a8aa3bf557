/*
 * Shows the message from the manager's context, then lowers the manager's loading count, which may
 * dismiss its dialog.
 */
package app.checkout.payment.callback

import app.util.AppUtils

class ShowMessageTask(private val manager: MasterPassManager, private val message: String)
    : Runnable {

    override fun run() {
        AppUtils.showMessage(manager.context, message)
        MasterPassManager.hideLoading(manager)
    }
}
