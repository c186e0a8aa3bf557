/*
 * Whenever the rate-app dialog is dismissed, for any reason, shows the rating fragment's success
 * dialog.
 */
package app.rateorder

import android.content.DialogInterface
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment

class RateOrderDismissListener(
    private val owner: RateOrderAppRatedObserver
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        RateOrderFragment.showSuccessDialog(owner.fragment)
    }
}
