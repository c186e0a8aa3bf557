/*
 * Shows the product filter panel: one row per aggregation group, a product count button and a
 * clear link, over a map from each group's request parameter key to its checked values. Tapping a
 * group opens AggregationsFragment with that group's set and filterLevel, and its result returns
 * through aggregationsSelected. Each change made here posts the map as
 * TAG_FILTER_CATEGORY_AGGREGATIONS_APPLIED, and TAG_AGGREGATIONS_UPDATED replaces the groups, the
 * map and the count. Bus events reach the fragment only between onStart and onStop, while it is
 * registered.
 */
package com.valrizo.selrozo.fragment.products;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.model.response.product.Aggregation;
import com.valrizo.selrozo.data.model.response.product.AggregationGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.ui.adapter.AggregationGroupAdapter;
import app.events.AggregationHolder;
import app.events.AggregationMapHolder;
import app.events.FilterHolder;
import app.home.navigation.FilterState;
import app.util.AppUtils;

public class FilterProductsFragmentNew extends BaseHomeFragment {

    @BindView(R.id.btn_view_products)
    public Button viewProductsButton;
    @BindView(R.id.tv_clear_button)
    public TextView clearFiltersButton;
    @BindView(R.id.rv_aggregation_groups)
    public RecyclerView aggregationGroupsRecyclerView;

    public Unbinder unbinder;
    /**
     * Shown on the view products button; read from the arguments and then from each
     * TAG_AGGREGATIONS_UPDATED holder.
     */
    public long productCount;
    /**
     * Public and not assigned in this class; its value goes to AggregationsFragment as sourceIndex
     * and into each AggregationMapHolder.
     */
    public int filterLevel;
    public ArrayList<AggregationGroup> aggregationGroups;
    /**
     * Keyed by AggregationGroup.getRequestParamKey(); passed to the adapter and to each posted
     * AggregationMapHolder.
     */
    public HashMap<String, HashSet<Aggregation>> checkedAggregations;
    public AggregationGroupAdapter adapter;

    public final void openAggregationsScreen(AggregationGroup group) {
        // May be null when the group has no entry yet; AggregationsFragment then starts with
        // nothing checked.
        HashSet<Aggregation> checkedAggregations = this.checkedAggregations.get(group.getRequestParamKey());
        AggregationsFragment fragment = new AggregationsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_AGGREGATION_GROUP", group);
        bundle.putSerializable("ARG_CHECKED_AGGREGATIONS", checkedAggregations);
        fragment.setArguments(bundle);
        fragment.isOverlay = true;
        // Lets the result event carry back the filter level that opened the screen.
        fragment.sourceIndex = filterLevel;
        ((HomeActivity) homeActivity).pushFullScreenFragment(fragment);
    }

    public final void clearCheckedFilters() {
        // Clears the map in place, and the post below then sends the now empty map with
        // filterLevel.
        checkedAggregations.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateFilterButtons();

        AppUtils.getBus().post("TAG_FILTER_CATEGORY_AGGREGATIONS_APPLIED", new AggregationMapHolder(checkedAggregations, filterLevel));
    }

    public final void updateFilterButtons() {

        viewProductsButton.setText(getString(R.string.view_products_text, productCount));
        // Checks the map's keys, not the sets: a map holding one key with an empty set still shows
        // the clear link.
        clearFiltersButton.setVisibility(checkedAggregations == null || checkedAggregations.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        ((HomeActivity) homeActivity).removeFragment(this);
    }

    @Subscribe(tags = {@Tag("TAG_AGGREGATIONS_SELECTED")}, thread = EventThread.MAIN_THREAD)
    public void aggregationsSelected(AggregationHolder holder) {

        // Replaces any earlier set stored under the same group key.
        checkedAggregations.put(holder.group.getRequestParamKey(), holder.aggregations);
        adapter.notifyDataSetChanged();
        AppUtils.getBus().post("TAG_FILTER_CATEGORY_AGGREGATIONS_APPLIED", new AggregationMapHolder(checkedAggregations, filterLevel));
    }

    @Subscribe(tags = {@Tag("TAG_AGGREGATIONS_UPDATED")}, thread = EventThread.MAIN_THREAD)
    public void aggregationsUpdated(FilterHolder holder) {
        // Update the filters
        aggregationGroups = holder.groups;
        checkedAggregations = holder.aggregationsByKey;
        // The count is taken from the holder's timestamp field.
        productCount = holder.timestamp;

        // Set the updated data to the RecyclerView
        adapter = new AggregationGroupAdapter(aggregationGroups, checkedAggregations, this::openAggregationsScreen);
        aggregationGroupsRecyclerView.setAdapter(adapter);

        updateFilterButtons();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null && args.getSerializable("ARG_AGGREGATIONS") != null) {
            aggregationGroups = (ArrayList<AggregationGroup>) args.getSerializable("ARG_AGGREGATIONS");
        }
        if (args != null && args.getSerializable("ARG_CHECKED_AGGREGATIONS") != null) {
            checkedAggregations = (HashMap<String, HashSet<Aggregation>>) args.getSerializable("ARG_CHECKED_AGGREGATIONS");
        }
        if (args != null) {
            productCount = args.getLong("ARG_PRODUCT_COUNT");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_product_filter_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A click on the root view that no child handles closes the panel.
        view.setOnClickListener(v -> onBackPressed());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started and unregistered in onStop, so events posted while stopped
        // are not delivered here.
        AppUtils.getBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.getBus().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        aggregationGroupsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With no groups the list gets no adapter, but updateFilterButtons below still sets the
        // count text and the clear link.
        if (aggregationGroups != null && !aggregationGroups.isEmpty()) {
            adapter = new AggregationGroupAdapter(aggregationGroups, checkedAggregations, this::openAggregationsScreen);

            aggregationGroupsRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            aggregationGroupsRecyclerView.setAdapter(adapter);
        }

        updateFilterButtons();
    }

    @Override
    public FilterState getHomeItem() {
        return null;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }
}
