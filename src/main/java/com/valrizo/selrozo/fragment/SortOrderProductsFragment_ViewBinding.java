/*
 * Attaches the sort list and the bottom sheet container to a SortOrderProductsFragment, looking
 * each up by id in the inflated root and casting it to RecyclerView or ConstraintLayout. unbind
 * nulls both fields and the target, so it may run only once; the fragment calls it from
 * onDestroyView.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.selrozo.R;

public class SortOrderProductsFragment_ViewBinding implements Unbinder {
  public SortOrderProductsFragment target;

  @UiThread
  public SortOrderProductsFragment_ViewBinding(SortOrderProductsFragment target, View source) {
    this.target = target;

    target.sortTypesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sort_types, "field 'sortTypesRecyclerView'", RecyclerView.class);
    target.bottomSheetOrder = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_order, "field 'bottomSheetOrder'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortOrderProductsFragment target = this.target;
    // Reached on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortTypesRecyclerView = null;
    target.bottomSheetOrder = null;
  }
}
