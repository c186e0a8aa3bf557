/*
 * Opens the address form in update mode, prefilled with the emitted address and its invoice type,
 * on the hosting HomeActivity.
 */
package app.ui.invoiceaddress

import androidx.lifecycle.Observer
import app.home.navigation.ChangeType
import app.home.navigation.InvoiceType
import com.valrizo.selrozo.account.addresses.AddressFormFragment
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressFragment

internal class AddressFormObserver<T>(private val fragment: UpdateInvoiceAddressFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // Only the Pair type is checked by this cast; its contents are assumed to be an invoice
        // type and an address.
        val pair = t as Pair<InvoiceType, Address>
        val marker = fragment.homeActivity
        val addressFragment =
            AddressFormFragment.newInstance(pair.first, false, ChangeType.UPDATE, pair.second)

        (marker as HomeActivity).showFragment(addressFragment)
    }
}
