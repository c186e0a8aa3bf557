/*
 * Shows each error as the message text from AppUtils.getErrorMessage; a null value throws at the
 * !! unwrap.
 */
package app.rateorder

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment

class RateOrderErrorObserver(private val fragment: RateOrderFragment) : Observer<Throwable?> {
    override fun onChanged(e: Throwable?) {
        fragment.showMessage(AppUtils.getErrorMessage(e!!, fragment.requireContext()))
    }
}
