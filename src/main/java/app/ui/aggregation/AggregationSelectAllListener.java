/*
 * Keeps the aggregations fragment's select-all button in step with the checkbox adapter: with
 * every option checked the button reads as clearing, otherwise as select all. It writes straight
 * to selectAllButton, which must be set before any change is reported.
 */
package app.ui.aggregation;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.fragment.products.AggregationsFragment;

import app.ui.adapter.AggregationCheckBoxAdapter;

public final class AggregationSelectAllListener implements AggregationCheckBoxAdapter.CheckedSelectionListener {

    public final AggregationsFragment fragment;

    public AggregationSelectAllListener(AggregationsFragment aggregationsFragment) {
        this.fragment = aggregationsFragment;
    }

    @Override
    public final void onAllSelectedChanged(boolean allSelected) {
        AggregationsFragment aggregationsFragment = this.fragment;
        aggregationsFragment.selectAllButton.setText(allSelected ? R.string.clear_text : R.string.select_all_label);
    }
}
