/*
 * Shows category filter chips, each with a label and a product count. A checked aggregation gets
 * the filtered background and text color. Tapping a chip passes its aggregation to the listener,
 * which is cast to ProductListFragment, so any other listener type throws ClassCastException.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.product.Aggregation;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FilterAdapter extends BaseQuickAdapter<Aggregation, BaseViewHolder> {
    public FilterListener filterListener;
    public Context context;

    public FilterAdapter(Context context, @Nullable List<Aggregation> data, FilterListener listener) {
        super(R.layout.item_category_filter, data);
        this.filterListener = listener;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Aggregation aggregation) {
        TextView categoryNameTextView = baseViewHolder.getView(R.id.category_name_text_view);
        TextView productCountTextView = baseViewHolder.getView(R.id.tv_product_count);
        LinearLayoutCompat linearLayoutCompat = baseViewHolder.getView(R.id.ll_root);
        categoryNameTextView.setText(aggregation.getLabel());
        // The count is shown in parentheses, for example "(12)".
        productCountTextView.setText("(" + aggregation.getCount() + ")");
        // A new handler is set on each bind so a recycled row opens the aggregation it now shows.
        baseViewHolder.itemView.setOnClickListener(v -> {
            ((ProductListFragment) filterListener).openCategoryFromAggregation(aggregation);
        });

        if (aggregation.isChecked()) {
            linearLayoutCompat.setBackgroundResource(R.drawable.category_filtered_rectangle_background);
            categoryNameTextView.setTextColor(ContextCompat.getColor(context, R.color.category_filtered_color));
        } else {
            linearLayoutCompat.setBackgroundResource(R.drawable.category_filter_rectangle_background);
            categoryNameTextView.setTextColor(ContextCompat.getColor(context, R.color.brand_color_primary_black_500));
        }
    }


    /**
     * Has no methods; the adapter reaches its listener only through the cast in convert.
     */
    public interface FilterListener {
    }
}
