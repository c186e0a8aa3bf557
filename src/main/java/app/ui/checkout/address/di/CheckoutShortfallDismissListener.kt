/*
 * Answers the shortfall dialog's retry action by calling saveAddresses again, exactly as
 * confirming does.
 */
package app.ui.checkout.address.di

import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogFragment

class CheckoutShortfallDismissListener(private val fragment: CheckoutAddressFragment) :
    ShortfallInformationDialogFragment.OnShortfallRetryListener {

    override fun onRetry() {
        fragment.checkoutAddressPresenter.saveAddresses()
    }

}
