/*
 * Lists checkout addresses as radio-button rows and keeps one selected address id across rebinds.
 * convert draws each row from the adapter's delivery model and the current selection. Row and
 * radio clicks store the chosen id, report the address to selectionListener and redraw every row.
 * setNewData clears the selection and reports null when the selected id is missing from the new
 * list. A selectedAddressId of -1 means no address is selected.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.DeliveryModel;
import com.valrizo.selrozo.data.model.response.location.Address;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddressAdapter extends BaseQuickAdapter {

    public interface AddressSelectListener {
        void onAddressSelected(Address address);
    }

    public AddressSelectListener selectionListener;
    /**
     * Holds the id of the selected address, or -1 for none; convert compares each row's id against
     * it, so at most one row shows as checked.
     */
    public Long selectedAddressId;
    public DeliveryModel deliveryModel;
    /**
     * When false, the edit and delete buttons stay hidden even on selectable rows.
     */
    public boolean editable = true;

    public AddressAdapter(@Nullable List<Address> data, DeliveryModel deliveryModel) {
        super(R.layout.item_checkout_address, data);

        selectedAddressId = Long.valueOf(-1);
        this.deliveryModel = deliveryModel;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        Address item = (Address) o;
        helper.setText(R.id.address_name_text_view, item.getName());
        helper.setText(R.id.address_detail_text_view, item.getFullAddress());

        TextView addressNameTextView    = (TextView)    helper.getView(R.id.address_name_text_view);
        TextView addressDetailTextView  = (TextView)    helper.getView(R.id.address_detail_text_view);
        RadioButton addressRadioButton  = (RadioButton) helper.getView(R.id.address_radio_button);

        ImageView deleteAddressBtn  = (ImageView) helper.getView(R.id.delete_address);
        ImageView editButton        = (ImageView) helper.getView(R.id.editButton);

        // Unboxes the Long for the -1 check; once an id is set, a row is checked only when its own
        // id equals it.
        if(selectedAddressId != -1) {
            addressRadioButton.setChecked(item.getId().equals(selectedAddressId));
        } else {
            addressRadioButton.setChecked(false);
        }

        // Edit and delete taps go through the base adapter's child click callback rather than the
        // row click handlers set below.
        helper.addOnClickListener(R.id.editButton);
        helper.addOnClickListener(R.id.delete_address);

        if (item.isShipment()) {
            addressNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cargo_with_background, 0);
        } else {
            addressNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // By Java precedence the && parts group first, so a row is disabled in two cases. The
        // first is a row that has a store delivery model, in SHIPMENT mode, with a non-shipment
        // address. The second is a shipment address in LAST_MILE mode.
        if (item.getStoreDeliveryModel() != null &&
                deliveryModel == DeliveryModel.SHIPMENT && !item.isShipment() ||
                deliveryModel == DeliveryModel.LAST_MILE && item.isShipment()) {
            addressRadioButton.setEnabled(false);
            // Listeners are cleared because a recycled row may still carry click handlers from a
            // selectable address.
            addressRadioButton.setOnClickListener(null);
            helper.itemView.setOnClickListener(null);

            addressNameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.gunmetal_op));
            addressDetailTextView.setTextColor(ContextCompat.getColor(mContext, R.color.gunmetal_op));

            deleteAddressBtn.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        } else {
            addressRadioButton.setEnabled(true);

            addressRadioButton.setOnClickListener(v -> {
                selectedAddressId = item.getId();
                if (selectionListener != null) {
                    selectionListener.onAddressSelected(item);
                }
                // A full redraw is needed so the previously checked row unchecks.
                notifyDataSetChanged();
            });

            helper.itemView.setOnClickListener(v -> {
                selectedAddressId = item.getId();
                if (selectionListener != null) {
                    selectionListener.onAddressSelected(item);
                }
                notifyDataSetChanged();
            });

            addressNameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.gunmetal));
            addressDetailTextView.setTextColor(ContextCompat.getColor(mContext, R.color.gunmetal));

            if (editable) {
                deleteAddressBtn.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
            } else {
                deleteAddressBtn.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setNewData(List data) {
        // Runs after the base replaces mData, so the search below looks at the new list. For
        // example, with id 42 selected and new ids 7 and 9, the selection resets to -1 and the
        // listener gets null.
        super.setNewData(data);
        // Drop the selection when the selected address is no longer in the list
        if (selectedAddressId != -1) {
            Address selectedAddress = null;
            for (Address address : (List<Address>) mData) {
                if (address.getId().equals(selectedAddressId)) {
                    selectedAddress = address;
                    break;
                }
            }
            if (selectedAddress == null) {
                selectedAddressId = Long.valueOf(-1);
                selectionListener.onAddressSelected(null);
            }
        }
    }
}
