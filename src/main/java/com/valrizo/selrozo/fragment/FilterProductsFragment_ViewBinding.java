/*
 * Binds FilterProductsFragment's list view and apply button, and clears both again on unbind.
 * Tapping apply posts the adapter's selected values under
 * "TAG_FILTER_CATEGORY_AGGREGATIONS_APPLIED" when an adapter exists, then removes the fragment
 * either way.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.events.AggregationMapHolder;
import app.util.AppUtils;

public class FilterProductsFragment_ViewBinding implements Unbinder {
  public FilterProductsFragment target;

  public View applyView;

  @UiThread
  public FilterProductsFragment_ViewBinding(final FilterProductsFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id or the view has the wrong type, so a
    // layout mismatch shows up when binding.
    target.filtersRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_filters, "field 'filtersRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'apply'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          // Without an adapter, because no groups were passed, nothing is posted, but the screen
          // still closes.
          if (target.adapter != null) {
              AggregationMapHolder aggregationMapHolder = new AggregationMapHolder(target.adapter.selectedAggregations, 0);
              AppUtils.getBus().post("TAG_FILTER_CATEGORY_AGGREGATIONS_APPLIED", aggregationMapHolder);
          }
          ((HomeActivity) target.homeActivity).removeFragment(target);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterProductsFragment target = this.target;
    // A second unbind throws instead of running again on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filtersRecyclerView = null;

    applyView.setOnClickListener(null);
    applyView = null;
  }
}
