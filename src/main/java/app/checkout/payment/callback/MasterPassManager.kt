/*
 * Holds state shared by card-service callbacks: the service instance, the latest token, the phone,
 * a card list and a counted loading dialog. Callbacks post their work through mainHandler to the
 * main thread. loadingDialog must be assigned before showLoading or hideLoading runs.
 */
package app.checkout.payment.callback

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.ui.LoadingDialog
import pelriren.masterpass.MasterPassServices
import pelriren.masterpass.data.MasterPassCard
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class MasterPassManager @JvmOverloads constructor(
    @JvmField var context: Context,
    @JvmField var masterPassServices: MasterPassServices? = null
) {

    var token: String? = null

    /** The phone number the services were built for (without the 90 prefix). */
    var phone: String? = null

    companion object {

        @JvmField var instance: MasterPassManager? = null

        /**
         * The optional runnable is posted before the message task, so it runs first on the main
         * thread.
         */
        fun notifyError(manager: MasterPassManager, runnable: Runnable?, s: String) {
            runnable?.let {
                manager.mainHandler.post(it)
            }

            manager.mainHandler.post(ShowMessageTask(manager, s))

        }

        fun hideLoading(manager: MasterPassManager) {
            // Example: two showLoading calls raise the count to 2. The first hideLoading lowers it
            // to 1 and keeps the dialog; the second reaches 0 and dismisses it. At 0 it dismisses
            // without decrementing.
            if (manager.activeRequests.get() == 0 || manager.activeRequests.decrementAndGet() == 0) {
                manager.loadingDialog.dismiss()
            }
        }

    }

    lateinit var loadingDialog: LoadingDialog

    var pendingString: String? = null

    private val activeRequests = AtomicInteger(0)

    val mainHandler = Handler(Looper.getMainLooper())

    fun showLoading() {
        activeRequests.incrementAndGet()
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    val cards = ArrayList<MasterPassCard>()


}
