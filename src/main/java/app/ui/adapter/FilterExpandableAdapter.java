/*
 * Shows filter options as sticky-header sections, one section per FilterGroup in groups, with a
 * checkbox row per aggregation. The checkbox listeners write straight into selectedAggregations, a
 * map from group key to the chosen aggregations. A map passed to the constructor is changed in
 * place, so the caller sees the choices; null is replaced with a new empty map. Section and item
 * counts are read from groups and not from aggregationGroups.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.product.Aggregation;
import com.valrizo.selrozo.data.model.response.product.AggregationGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

public class FilterExpandableAdapter extends SectioningAdapter {
    public ArrayList<AggregationGroup> aggregationGroups;
    public List<FilterGroup> groups = new ArrayList<>();
    public HashMap<String, HashSet<Aggregation>> selectedAggregations;

    public FilterExpandableAdapter(ArrayList<AggregationGroup> aggregationGroups, HashMap<String, HashSet<Aggregation>> selectedAggregations) {
        this.aggregationGroups = aggregationGroups;
        this.selectedAggregations = selectedAggregations == null ? new HashMap<>() : selectedAggregations;
    }

    @Override
    public int getNumberOfItemsInSection(int groupPosition) {
        // The count comes from the group's aggregation list, so it must not be null.
        return groups.get(groupPosition).aggregations.size();
    }

    @Override
    public int getNumberOfSections() {
        return groups.size();
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder holder, int groupPosition, int viewType) {
        FilterGroup group = groups.get(groupPosition);
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        viewHolder.titleView.setText(group.title);
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder holder, int groupPosition, int childPosition, int viewType) {
        FilterGroup group = groups.get(groupPosition);
        CheckBoxViewHolder viewHolder = (CheckBoxViewHolder) holder;

        final String key = group.key;
        final Aggregation aggregation = group.aggregations.get(childPosition);

        // The old listener is removed before the saved state is restored, so setChecked on a
        // recycled row does not fire the previous binding's listener and change its selection.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // Membership uses the equals and hashCode of Aggregation.
        viewHolder.checkBox.setChecked(getSelectedAggregations(group).contains(aggregation));
        viewHolder.labelView.setText(aggregation.getLabel() + " (" + aggregation.getCount() + ")");

        viewHolder.labelView.setOnClickListener((view) -> {
            // Flipping the checkbox fires the checked listener below, so tapping the label has the
            // same effect as tapping the box.
            viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
        });

        viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked)-> {
            if (isChecked) {
                HashSet<Aggregation> values = getSelectedAggregations(group);

                // A missing key yields a new set that is not in the map, so the first check must
                // put that set in; later checks add to the stored set.
                if (values.isEmpty() && !selectedAggregations.containsKey(key)) {
                    values.add(aggregation);
                    selectedAggregations.put(key, values);
                } else {
                    values.add(aggregation);
                }
            } else {
                HashSet<Aggregation> values = getSelectedAggregations(group);
                values.remove(aggregation);

                // The key is dropped when its last value is unchecked, so an uncheck leaves no
                // empty set under that key.
                if (values.isEmpty()) {
                    selectedAggregations.remove(key);
                }
            }
        });
    }

    @Override
    public boolean doesSectionHaveFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean doesSectionHaveHeader(int groupPosition) {
        return true;
    }

    @Override
    public SectioningAdapter.GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        // The ghost header is a bare full-width view with wrap-content height.
        View view = new View(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new SectioningAdapter.GhostHeaderViewHolder(view);
    }

    @Override
    public SectioningAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public SectioningAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_check_box, parent, false);
        return new CheckBoxViewHolder(view);
    }

    public class CheckBoxViewHolder extends SectioningAdapter.ItemViewHolder {
        public TextView labelView;
        public CheckBox checkBox;

        public CheckBoxViewHolder(View view) {
            super(view);

            labelView = view.findViewById(R.id.tv_filter);
            checkBox = view.findViewById(R.id.cb_filter) ;
        }
    }

    public final HashSet<Aggregation> getSelectedAggregations(FilterGroup group) {
        // For a missing key this returns a new set that is not in the map, so adding to it alone
        // does not change the selection.
        return selectedAggregations.containsKey(group.key) ? selectedAggregations.get(group.key) : new HashSet<>();
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The header layout's root view must be a TextView, or this cast throws
            // ClassCastException.
            titleView = (TextView) itemView;
        }
    }

    public class FilterGroup {
        public String title;
        public List<Aggregation> aggregations;
        public String key;

        public FilterGroup(String title, ArrayList<Aggregation> aggregations, String key) {
            this.title = title;
            this.aggregations = aggregations;
            this.key = key;
        }
    }
}
