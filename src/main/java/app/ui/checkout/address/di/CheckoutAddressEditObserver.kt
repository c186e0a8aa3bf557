/*
 * Opens AddressFormFragment in UPDATE mode as an overlay whenever the presenter emits an invoice
 * type paired with an address. The form gets that address and its type to edit.
 */
package app.ui.checkout.address.di

import androidx.lifecycle.Observer
import app.home.navigation.ChangeType
import app.home.navigation.InvoiceType
import com.valrizo.selrozo.account.addresses.AddressFormFragment
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment

class CheckoutAddressEditObserver(private val fragment: CheckoutAddressFragment) : Observer<Pair<InvoiceType, Address>> {

    override fun onChanged(pair: Pair<InvoiceType, Address>) {
        val manager = fragment.backStackManager
        val formFragment = AddressFormFragment.newInstance(pair!!.first, true, ChangeType.UPDATE, pair.second)
        manager.addOverlay(formFragment)
    }

}
