/*
 * Replaces the adapter's whole data set with each emitted list, cast to List<Address> without
 * checking each element.
 */
package app.ui.invoiceaddress

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressFragment

internal class AddressListObserver<T>(private val fragment: UpdateInvoiceAddressFragment) : Observer<T> {
    override fun onChanged(t: T) {
        fragment.invoiceAddressRecyclerViewAdapter.setNewData(t as List<Address>)
    }
}
