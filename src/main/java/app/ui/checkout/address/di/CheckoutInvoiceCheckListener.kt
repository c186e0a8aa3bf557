/*
 * Switches between reusing the selected address for invoicing and choosing a separate invoice
 * address.
 */
package app.ui.checkout.address.di

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.core.ResourceIds
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment

class CheckoutInvoiceCheckListener(private val fragment: CheckoutAddressFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(p0: CompoundButton?, checked: Boolean) {
        val invoiceAddressLinearLayout = fragment.findCachedViewById(ResourceIds.invoiceAddressLinearLayout) as LinearLayout
        // When checked, the invoice picker is hidden and presenter.selectedAddress is copied into
        // invoiceAddress. When unchecked, the picker is shown and invoiceAddress is cleared to
        // null.
        invoiceAddressLinearLayout.visibility = if (checked) View.GONE else View.VISIBLE

        val presenter = fragment.checkoutAddressPresenter
        presenter.invoiceAddress = if (checked) presenter.selectedAddress else null

        // In both cases, any earlier invoice-row selection is reset to id 0 and the list redraws.
        fragment.invoiceAddressRecyclerViewAdapter.selectedAddressId = 0
        fragment.invoiceAddressRecyclerViewAdapter.notifyDataSetChanged()
    }

}
