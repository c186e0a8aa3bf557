/*
 * Stores the address picked in the list on the presenter, where the save button reads it. A null
 * selection clears it, so a later save reports an error.
 */
package app.ui.invoiceaddress

import app.ui.adapter.AddressAdapter
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressFragment

internal class AddressSelectionCallback(private val fragment: UpdateInvoiceAddressFragment) : AddressAdapter.AddressSelectListener {
    override fun onAddressSelected(address: Address?) {
        fragment.presenter.selectedAddress = address
    }
}
