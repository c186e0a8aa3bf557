/*
 * Binds `BrandListFragment.rvBrands` to the required `RecyclerView`, failing if the id is missing,
 * and nulls it on `unbind`.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.Utils;

public class BrandListFragment_ViewBinding implements Unbinder {
  public BrandListFragment target;

  @UiThread
  public BrandListFragment_ViewBinding(BrandListFragment target, View source) {
    this.target = target;

    target.rvBrands = Utils.findRequiredViewAsType(source, R.id.rv_brands, "field 'rvBrands'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandListFragment target = this.target;
    // Clearing the target makes a second `unbind` call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBrands = null;
  }
}
