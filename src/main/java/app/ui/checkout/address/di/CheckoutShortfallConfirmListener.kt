/*
 * Confirming the shortfall dialog makes the presenter save the addresses again, which is the same
 * action the retry listener takes.
 */
package app.ui.checkout.address.di

import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogFragment

class CheckoutShortfallConfirmListener(private val fragment: CheckoutAddressFragment) :
    ShortfallInformationDialogFragment.OnShortfallConfirmListener {

    override fun onConfirm() {
        fragment.checkoutAddressPresenter.saveAddresses()
    }

}
