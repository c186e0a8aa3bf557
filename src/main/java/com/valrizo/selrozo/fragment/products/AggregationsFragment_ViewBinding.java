/*
 * Binds the aggregation list layout to AggregationsFragment and wires its three clickable views.
 * Select-all switches the adapter's checked set between empty and every value in the adapter's
 * list, then refreshes the rows and reports the change. Show-products closes the screen and posts
 * the group, the checked set and sourceIndex under TAG_AGGREGATIONS_SELECTED. The back icon only
 * closes. unbind() removes the listeners and fields once.
 */
package com.valrizo.selrozo.fragment.products;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.ui.adapter.AggregationCheckBoxAdapter;
import app.events.AggregationHolder;
import app.util.AppUtils;

public class AggregationsFragment_ViewBinding implements Unbinder {
  public AggregationsFragment target;

  public View selectAllView;

  public View showProductsView;

  public View backView;

  @UiThread
  public AggregationsFragment_ViewBinding(AggregationsFragment target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_agregation_group_title, "field 'titleTextView'", TextView.class);
    target.aggregationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_filter_aggregations, "field 'aggregationsRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'selectAllButton' and method 'selectAllClicked'");
    // The same view is both bound as selectAllButton and given the click listener below.
    target.selectAllButton = Utils.castView(view, R.id.tv_select_all, "field 'selectAllButton'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Toggle between selecting every aggregation and none
        if (target.adapter.isAllSelected()) {
          // Clearing the set unchecks every row; notifyDataSetChanged redraws them and
          // notifySelectionChanged reports the new state.
          AggregationCheckBoxAdapter adapter = target.adapter;
          adapter.checkedAggregations.clear();
          adapter.notifyDataSetChanged();
          adapter.notifySelectionChanged();
        } else {
          AggregationCheckBoxAdapter adapter = target.adapter;
          // Cleared before addAll so the result is exactly the adapter's value list; 4 values give
          // 4 checked entries.
          adapter.checkedAggregations.clear();
          adapter.checkedAggregations.addAll(adapter.aggregations);
          adapter.notifyDataSetChanged();
          adapter.notifySelectionChanged();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_products, "method 'showProducts'");
    showProductsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Closing is requested before the post, and the holder carries the adapter's own checked
        // set rather than a new one.
        target.onBackPressed();
        AppUtils.getBus().post("TAG_AGGREGATIONS_SELECTED",
            new AggregationHolder(target.aggregationGroup, target.adapter.checkedAggregations, target.sourceIndex));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AggregationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.aggregationsRecyclerView = null;
    target.selectAllButton = null;

    selectAllView.setOnClickListener(null);
    selectAllView = null;
    showProductsView.setOnClickListener(null);
    showProductsView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
