/*
 * Forwards a row click to the adapter's listener with the address that row was bound to.
 */
package app.region

import android.view.View
import com.valrizo.selrozo.data.model.response.location.Address

class AddressClickListener(private val adapter: AddressAdapter, private val address: Address) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener!!.onAddressSelected(address)
    }
}
