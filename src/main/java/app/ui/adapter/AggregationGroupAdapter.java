/*
 * Lists filter groups, each showing its title and, when options are chosen, their labels joined by
 * commas. Chosen options come from a map keyed by each group's request parameter key. A tap on a
 * row hands the group to groupClickListener.
 */
package app.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.product.Aggregation;
import com.valrizo.selrozo.data.model.response.product.AggregationGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AggregationGroupAdapter extends BaseQuickAdapter {

    public ArrayList<AggregationGroup> groups;
    public HashMap<String, HashSet<Aggregation>> selectedAggregations;
    public GroupClickListener groupClickListener;

    public AggregationGroupAdapter(@Nullable ArrayList<AggregationGroup> data,
                                   HashMap<String, HashSet<Aggregation>> selectedAggregations,
                                   GroupClickListener groupClickListener) {
        super(R.layout.item_filter_category, data);

        this.groups = data;
        // A missing map is replaced with an empty one, so every group then shows no chosen
        // options.
        this.selectedAggregations = selectedAggregations == null ? new HashMap<>() : selectedAggregations;
        this.groupClickListener = groupClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        AggregationGroup item = (AggregationGroup) o;
        helper.setText(R.id.tv_filter_title, item.getLabel());
        // The lookup uses the request parameter key, not the label, so the map must be filled with
        // the same keys.
        HashSet<Aggregation> selectedAggregations = this.selectedAggregations.get(item.getRequestParamKey());
        boolean hasSelectedAggregations = selectedAggregations != null && !selectedAggregations.isEmpty();
        helper.getView(R.id.iv_choose).setVisibility(View.VISIBLE);

        if (hasSelectedAggregations) {
            StringBuilder builder = new StringBuilder();
            for (Aggregation aggregation : selectedAggregations) {
                builder.append(aggregation.getLabel()).append(", ");
            }
            // Removes the trailing separator: labels Red and Blue build "Red, Blue, " and end as
            // "Red, Blue". Their order follows the HashSet's iteration.
            builder.delete(builder.length() - 2, builder.length());
            helper.setText(R.id.tv_selected_filters, builder.toString());
        }
        // Hidden when nothing is chosen, so a recycled row does not show another group's
        // selection.
        helper.getView(R.id.tv_selected_filters).setVisibility(hasSelectedAggregations ? View.VISIBLE : View.GONE);

        helper.itemView.setOnClickListener(v -> groupClickListener.onGroupClick(item));
    }

    public interface GroupClickListener {
        void onGroupClick(AggregationGroup group);
    }
}
