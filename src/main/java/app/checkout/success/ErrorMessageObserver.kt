/*
 * Shows each observed error as a message in the fragment, turning the Throwable into text with the
 * fragment's context.
 */
package app.checkout.success

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment
import app.util.AppUtils

class ErrorMessageObserver(val fragment: CheckoutSuccessFragment) : Observer<Throwable> {
    override fun onChanged(t: Throwable) {
        fragment.showMessage(AppUtils.getErrorMessage(t, fragment.requireContext()))
    }
}
