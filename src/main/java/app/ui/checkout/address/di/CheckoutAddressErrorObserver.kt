/*
 * Shows a localized message for each error the checkout address presenter emits, building the text
 * with the fragment's context.
 */
package app.ui.checkout.address.di

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment

class CheckoutAddressErrorObserver(private val fragment: CheckoutAddressFragment) : Observer<Throwable> {

    override fun onChanged(it: Throwable) {
        fragment.showMessage(AppUtils.getErrorMessage(it!!, fragment.requireContext()))
    }

}
