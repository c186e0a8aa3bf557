/*
 * Lists cart line items that became unavailable, each row showing a name, a removal message and an
 * image. Binding first clamps negative new and previous quantities to zero on the item itself. It
 * then picks between a partial-removal message and an all-removed message. Rows are inflated from
 * item_unavailable_product into UnavailableItemViewHolder, which looks up its three views once.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.cart.UnavailableLineItem;

import java.util.List;

import com.squareup.picasso.Picasso;

public class UnavailableItemAdapter extends RecyclerView.Adapter {
    public List<UnavailableLineItem> items;
    public Context context;

    public UnavailableItemAdapter(List<UnavailableLineItem> list, Context context) {
        items = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns UnavailableItemViewHolder.
        UnavailableItemViewHolder itemViewHolder = (UnavailableItemViewHolder) holder;
        UnavailableLineItem item = items.get(position);

        itemViewHolder.productName.setText(item.getName());

        // The clamp writes back to the model, so later reads of this item see 0 instead of the
        // negative value.
        if (item.getNewQuantity() != null && item.getNewQuantity() < 0) {
            item.setNewQuantity(0);
        }

        if (item.getPreviousQuantity() != null && item.getPreviousQuantity() < 0) {
            item.setPreviousQuantity(0);
        }

        // A non-zero new quantity shows the removed and the remaining amounts, each followed by
        // the unit label. A null or zero quantity shows the all-removed text, and so does one that
        // was negative before clamping, such as -3.
        if (item.getNewQuantity() != null && item.getNewQuantity() != 0) {
            itemViewHolder.removalInfo.setText(context.getString(R.string.removed_product_info_text,
                item.getShownRemovedQuantity(), item.getUnitLabel(), item.getShownNewQuantity(), item.getUnitLabel()));
        } else {
            itemViewHolder.removalInfo.setText(R.string.all_removed_text);
        }

        // The image URL is the "PRODUCT_LIST_2" entry of the item's dimension map, so that map
        // must be non-null.
        Picasso.with(context).load(item.getDimensionImageUrlMap().get("PRODUCT_LIST_2")).into(itemViewHolder.productImage, null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_unavailable_product, parent, false);
        return new UnavailableItemViewHolder(view);
    }

    public static class UnavailableItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView productName;
        public AppCompatTextView removalInfo;

        public UnavailableItemViewHolder(@NonNull View itemView) {
            super(itemView);

            productImage = itemView.findViewById(R.id.iv_product_image);
            productName = itemView.findViewById(R.id.tv_product_name);
            removalInfo = itemView.findViewById(R.id.tv_remove_information);
        }
    }
}
