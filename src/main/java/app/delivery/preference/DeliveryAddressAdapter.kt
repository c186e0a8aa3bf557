/*
 * Shows saved delivery addresses, each row with a name, a full address and a radio button, and
 * sends a tap on the row or on its radio button to a listener. The adapter never checks or
 * unchecks the radio button itself; it passes the row's button to the listener, which decides what
 * to do with it.
 */
package app.delivery.preference

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.location.Address

class DeliveryAddressAdapter(
    private val addresses: List<Address>,
    private val listener: AddressSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val address = addresses[position]
        holder.itemView.findViewById<MaterialTextView>(ResourceIds.addressName).text = address.name
        holder.itemView.findViewById<MaterialTextView>(ResourceIds.addressDetail).text = address.fullAddress
        // The row and its radio button both send the same address and the same button, so either
        // tap has the same effect.
        holder.itemView.setOnClickListener {
            listener.onAddressSelected(
                address,
                holder.itemView.findViewById<MaterialRadioButton>(ResourceIds.radioButton)
            )
        }
        // Set separately because a clickable radio button takes its own clicks, so a tap on it
        // would not reach the row's listener.
        holder.itemView.findViewById<MaterialRadioButton>(ResourceIds.radioButton)
            .setOnClickListener {
                listener.onAddressSelected(
                    address,
                    holder.itemView.findViewById<MaterialRadioButton>(ResourceIds.radioButton)
                )
            }
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_delivery_preference_saved_address, parent, false)
        return AddressViewHolder(view)
    }

    private class AddressViewHolder(v: View) : RecyclerView.ViewHolder(v)

    interface AddressSelectListener {
        fun onAddressSelected(address: Address, radioButton: RadioButton)
    }
}
