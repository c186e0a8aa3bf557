/*
 * Shows each emitted error as a message whose text AppUtils.getErrorMessage builds from the
 * throwable and the fragment's context.
 */
package app.delivery.preference

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

class ErrorMessageObserver(private val fragment: DeliveryPreferenceFragment) : Observer<Throwable> {

    override fun onChanged (e: Throwable) {
        fragment.showMessage(
            AppUtils.getErrorMessage(e, fragment.requireContext())
        )
    }
}
