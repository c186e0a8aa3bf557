/*
 * Shows a sticky-header list of filter groups passed in through the fragment's arguments, with one
 * section per group. onCreate reads the groups and the values already checked. onCreateView builds
 * the adapter only when there is at least one group, and onViewCreated then fills the adapter's
 * sections from that adapter's groups. The apply button, wired in the binding class, reads the
 * adapter's selected values, posts them on the bus and closes this screen; back closes it without
 * posting anything.
 */
package com.valrizo.selrozo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.model.response.product.Aggregation;
import com.valrizo.selrozo.data.model.response.product.AggregationGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.ui.adapter.FilterExpandableAdapter;
import app.home.navigation.FilterState;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class FilterProductsFragment extends BaseHomeFragment {

    @BindView(R.id.rv_filters)
    public RecyclerView filtersRecyclerView;
    public Unbinder unbinder;

    public FilterExpandableAdapter adapter;

    /**
     * Set in onCreate from the "ARG_AGGREGATIONS" argument; it stays null when that argument is
     * missing, and then no adapter is made.
     */
    public ArrayList<AggregationGroup> aggregationGroups;
    /**
     * Values already checked, keyed by String, taken from "ARG_CHECKED_AGGREGATIONS"; it may be
     * null when that argument is absent, and it is handed to the adapter unchanged.
     */
    public HashMap<String, HashSet<Aggregation>> checkedAggregations;

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filter_products, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // With null or empty groups the adapter stays null and the list shows nothing, so
        // onViewCreated and the apply click both skip their adapter work.
        if (aggregationGroups != null && !aggregationGroups.isEmpty()) {
            adapter = new FilterExpandableAdapter(aggregationGroups, checkedAggregations);
            filtersRecyclerView.setLayoutManager(new StickyHeaderLayoutManager());
            filtersRecyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound list view and the apply click listener; filtersRecyclerView is null
        // after this until the next onCreateView binds again.
        unbinder.unbind();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // onCreate runs before onCreateView, so both fields are ready when the adapter is built.
        if (bundle != null && bundle.getSerializable("ARG_AGGREGATIONS") != null)
            aggregationGroups = (ArrayList<AggregationGroup>) bundle.getSerializable("ARG_AGGREGATIONS");
        if (bundle != null && bundle.getSerializable("ARG_CHECKED_AGGREGATIONS") != null)
            checkedAggregations = (HashMap<String, HashSet<Aggregation>>) bundle.getSerializable("ARG_CHECKED_AGGREGATIONS");

    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (adapter != null) {
            // Rebuild one section per aggregation group and refresh the list.
            adapter.groups.clear();
            // The sections are cleared first, so running this again leaves exactly one section per
            // group instead of appending copies; each section takes the group's label, its values
            // and its request parameter key.
            for (int index = 0; index < adapter.aggregationGroups.size(); index++) {
                AggregationGroup group = adapter.aggregationGroups.get(index);
                FilterExpandableAdapter.FilterGroup section = adapter.new FilterGroup(group.getLabel(), group.getAggregationInfos(), group.getRequestParamKey());
                adapter.groups.add(section);
            }
            adapter.notifyAllSectionsDataSetChanged();
        }
    }

    @Override public FilterState getHomeItem() {
        FilterState filterState = new FilterState(viewPagerIndex, false, getString(R.string.label_text_filter));
        filterState.expanded = true;
        filterState.visible = false;
        return filterState;
    }

    @Override public void onBackPressed() {
        ((HomeActivity) homeActivity).removeFragment(this);
    }
}
