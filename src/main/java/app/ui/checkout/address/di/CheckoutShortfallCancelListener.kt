/*
 * When the shortfall dialog is cancelled, calls CheckoutAddressFragment.returnToHome for this
 * fragment.
 */
package app.ui.checkout.address.di

import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogFragment

class CheckoutShortfallCancelListener(private val fragment: CheckoutAddressFragment) :
    ShortfallInformationDialogFragment.OnShortfallCancelListener {

    override fun onCancel() {
        CheckoutAddressFragment.returnToHome(fragment)
    }

}
