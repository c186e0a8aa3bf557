/*
 * Shows the values of one aggregation group as a check box list so the user can pick some, all or
 * none of them. onCreate takes the group and the previously checked values from the arguments.
 * onViewCreated builds the list with an AggregationCheckBoxAdapter around the checked set and
 * labels the select-all button. The binding class handles select-all, back and show-products, and
 * show-products posts the selection on the event bus. The fragment supplies no home navigation
 * item and asks for a toolbar.
 */
package com.valrizo.selrozo.fragment.products;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.model.response.product.Aggregation;
import com.valrizo.selrozo.data.model.response.product.AggregationGroup;

import java.util.HashSet;

import app.ui.adapter.AggregationCheckBoxAdapter;
import app.home.navigation.FilterState;
import app.ui.DividerDecoration;
import app.ui.aggregation.AggregationSelectAllListener;

public class AggregationsFragment extends BaseHomeFragment {

    @BindView(R.id.tv_agregation_group_title)
    public TextView titleTextView;
    @BindView(R.id.rv_filter_aggregations)
    public RecyclerView aggregationsRecyclerView;
    @BindView(R.id.tv_select_all)
    public TextView selectAllButton;

    public Unbinder unbinder;
    public AggregationGroup aggregationGroup;
    /**
     * Starts empty and receives the argument set's elements by addAll, so later changes here do
     * not alter that set object.
     */
    public HashSet<Aggregation> checkedAggregations = new HashSet<>();
    public AggregationCheckBoxAdapter adapter;
    /**
     * Set by the opener (FilterProductsFragmentNew uses its filterLevel) and returned unchanged in
     * the AggregationHolder.
     */
    public int sourceIndex;


    /**
     * Removes this fragment through HomeActivity; the cast throws if homeActivity is not a
     * HomeActivity.
     */
    @OnClick
    @Override
    public void onBackPressed() {
        ((HomeActivity) homeActivity).removeFragment(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Each argument is checked separately: a missing group leaves aggregationGroup null, while
        // a missing checked set keeps the empty set.
        if (args != null && args.getSerializable("ARG_AGGREGATION_GROUP") != null) {
            aggregationGroup = (AggregationGroup) args.getSerializable("ARG_AGGREGATION_GROUP");
        }
        if (args != null && args.getSerializable("ARG_CHECKED_AGGREGATIONS") != null) {
            HashSet<Aggregation> aggregations = (HashSet<Aggregation>) args.getSerializable("ARG_CHECKED_AGGREGATIONS");
            if (aggregations != null) {
                checkedAggregations.addAll(aggregations);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_product_filter_aggregation_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // With no values the list gets no adapter, but the title below is still set.
        if (aggregationGroup.getAggregationInfos() != null && !aggregationGroup.getAggregationInfos().isEmpty()) {

            // Compares sizes only: a group with 3 values and 3 checked shows the clear label,
            // while 2 of 3 shows select all.
            boolean hasSelectedAll = checkedAggregations != null && checkedAggregations.size() == aggregationGroup.getAggregationInfos().size();
            selectAllButton.setText(hasSelectedAll ? R.string.clear_text : R.string.select_all_label);
            // The adapter receives the checked set, and the AggregationSelectAllListener receives
            // this fragment.
            adapter = new AggregationCheckBoxAdapter(aggregationGroup.getAggregationInfos(), checkedAggregations, new AggregationSelectAllListener(this));
            aggregationsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            aggregationsRecyclerView.addItemDecoration(new DividerDecoration(requireContext()));
            aggregationsRecyclerView.setAdapter(adapter);
        }

        titleTextView.setText(aggregationGroup.getLabel());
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
