/*
 * Replaces the invoice adapter's rows with each emitted address list. A null list throws before
 * the adapter is touched.
 */
package app.ui.checkout.address.di

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment

class CheckoutInvoiceListObserver(private val fragment: CheckoutAddressFragment) : Observer<List<Address>> {

    override fun onChanged(addresses: List<Address>) {
        fragment.invoiceAddressRecyclerViewAdapter.setNewData(addresses!!)
    }

}
