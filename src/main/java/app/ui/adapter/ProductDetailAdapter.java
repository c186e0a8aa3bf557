/*
 * Lists product detail rows that show only a title, starting empty and growing through addDetail.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.product.ProductDetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProductDetailAdapter extends BaseQuickAdapter<ProductDetail, BaseViewHolder> {

    public ProductDetailAdapter() {
        // BaseQuickAdapter replaces null data with an empty ArrayList, so addDetail can add to
        // mData.
        super(R.layout.item_product_detail, null);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductDetail item) {
        TextView titleTextView = helper.getView(R.id.tv_detail_title);
        titleTextView.setText(item.getTitle());
    }

    public void addDetail(ProductDetail detail) {
        this.mData.add(detail);
        // The size is read after the add, so for the first detail the position is 1, and the
        // insert notice goes to 1 plus the header count.
        int position = mData.size();
        notifyItemInserted(position + getHeaderLayoutCount());
        // When exactly one detail exists, a full refresh is requested here, and another follows
        // below on every add.
        if ((mData == null ? 0 : mData.size()) == 1) {
            notifyDataSetChanged();
        }
        this.notifyDataSetChanged();
    }

}
