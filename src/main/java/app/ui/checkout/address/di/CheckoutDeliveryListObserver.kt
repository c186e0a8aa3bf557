/*
 * Loads each emitted delivery address list into the fragment's adapter and sets the adapter's
 * editing mode from the flag paired with the list.
 */
package app.ui.checkout.address.di

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment

class CheckoutDeliveryListObserver(private val fragment: CheckoutAddressFragment) : Observer<Pair<List<Address>, Boolean>> {

    override fun onChanged(response: Pair<List<Address>, Boolean>) {
        val (addresses, expandable) = response!!

        fragment.deliveryAddressRecyclerViewAdapter.setNewData(addresses)

        // Editing is turned off when the list is expandable: for example, (list, true) gives
        // editable = false. notifyDataSetChanged then redraws the rows with the new flag.
        fragment.deliveryAddressRecyclerViewAdapter.editable = !expandable
        fragment.deliveryAddressRecyclerViewAdapter.notifyDataSetChanged()
    }

}
