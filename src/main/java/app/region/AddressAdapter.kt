/*
 * Binds a nullable list of addresses to RecyclerView rows, each showing a name and full address,
 * with a cargo icon marking shipment addresses. A row becomes clickable only when a listener is
 * given, and the click goes through AddressClickListener, which reads the listener back from this
 * adapter.
 */
package app.region

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.location.Address

class AddressAdapter(val addresses: List<Address>?, val listener: AddressSelectListener?) : RecyclerView.Adapter<ViewHolder>() {

    fun interface AddressSelectListener {
        fun onAddressSelected(address: Address)
    }

    inner class AddressViewHolder(itemView: View) : ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.addressNameEditText)
        val addressView: TextView = itemView.findViewById(R.id.address)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so the list shows no rows.
        return addresses?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder is the only place rows are made, and it always
        // builds an AddressViewHolder.
        val addressHolder = holder as AddressViewHolder
        val address = addresses!![position]

        addressHolder.nameView.text = address.name
        addressHolder.addressView.text = address.fullAddress
        if (listener != null) {
            addressHolder.itemView.setOnClickListener(AddressClickListener(this, address))
        }
        // Both branches set the drawable because a recycled row may still carry the icon from a
        // shipment address bound to it before.
        if (address.isShipment) {
            addressHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cargo_with_background, 0)
        } else {
            addressHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.address_item, parent, false)
        return AddressViewHolder(view)
    }
}
