/*
 * Binds each Address to an editable list row, showing its name and full address and routing the
 * row's delete and edit buttons to two listener interfaces. The showAdditionalButtons flag given
 * at construction is passed unchanged to both listeners, so the receiver decides what it means.
 * Shipment addresses get a trailing cargo icon beside the name.
 */
package app.account.address

import android.view.View
import android.widget.TextView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.location.Address
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * This adapter class for displaying adresses.
 */
class AddressListAdapter(data: List<Address>,
                         private val showAdditionalButtons: Boolean,
                         private val deleteListener: AddressDeleteListener,
                         private val editListener: AddressEditListener) : BaseQuickAdapter<Address, BaseViewHolder>(R.layout.editable_address_item, data) {

    override fun convert(helper: BaseViewHolder, address: Address) {
        val addressName = helper.getView<View>(R.id.address_name_text_view) as TextView
        val addressDetail = helper.getView<View>(R.id.address_detail_text_view) as TextView

        addressName.text = address.name
        addressDetail.text = address.fullAddress

        helper.getView<View>(R.id.delete_address).setOnClickListener { deleteListener.onDeleteClick(address, showAdditionalButtons) }
        helper.getView<View>(R.id.editButton).setOnClickListener { editListener.onEditClick(address, showAdditionalButtons) }

        // Both branches set the drawables because rows are reused, so without the reset a
        // non-shipment row could keep an icon from an earlier shipment row.
        if (address.isShipment) {
            addressName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cargo_with_background, 0)
        } else {
            addressName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    interface AddressDeleteListener {
        fun onDeleteClick(address: Address, showAdditionalButtons: Boolean)
    }

    interface AddressEditListener {
        fun onEditClick(address: Address, showAdditionalButtons: Boolean)
    }
}
