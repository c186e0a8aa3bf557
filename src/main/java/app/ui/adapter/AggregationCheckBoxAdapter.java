/*
 * Shows filter options as checkboxes labelled with their counts and keeps the checked ones in a
 * shared set. Each bind restores the box from the set. Toggling the box, directly or by tapping
 * the row, adds or removes the option and tells the listener whether every option is now checked.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.product.Aggregation;

import java.util.ArrayList;
import java.util.HashSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AggregationCheckBoxAdapter extends BaseQuickAdapter {

    public ArrayList<Aggregation> aggregations;
    public HashSet<Aggregation> checkedAggregations;
    public CheckedSelectionListener selectionListener;

    public AggregationCheckBoxAdapter(@Nullable ArrayList<Aggregation> data, HashSet<Aggregation> checkedAggregations,
                                      CheckedSelectionListener selectionListener) {
        super(R.layout.item_filter_check_box, data);
        this.aggregations = data;
        // A missing set is replaced with an empty one, so convert and isAllSelected can use it
        // without null checks.
        this.checkedAggregations = checkedAggregations == null ? new HashSet<>() : checkedAggregations;
        this.selectionListener = selectionListener;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        Aggregation item = (Aggregation) o;
        CheckBox checkBox = helper.getView(R.id.cb_filter);
        TextView textView = helper.getView(R.id.tv_filter);
        View root = helper.itemView;

        // The listener is removed before setChecked, so restoring a recycled box does not fire the
        // previous row's handler and alter the set.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checkedAggregations.contains(item));

        textView.setText(item.getLabel() + " (" + item.getCount() + ")");

        root.setOnClickListener(v -> {
            // Toggling the box here triggers its change listener, so row taps and box taps update
            // the set the same way.
            checkBox.setChecked(!checkBox.isChecked());
        });
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkedAggregations.add(item);
            } else {
                checkedAggregations.remove(item);
            }
            notifySelectionChanged();
        });
    }

    public boolean isAllSelected() {
        // Compares sizes only: with 3 options and 3 checked, this returns true.
        return checkedAggregations != null &&
                checkedAggregations.size() == aggregations.size();
    }

    public final void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onAllSelectedChanged(isAllSelected());
        }
    }

    public interface CheckedSelectionListener {
        void onAllSelectedChanged(boolean isAllSelected);
    }
}
