/*
 * Binds the filter screen's views by id into its target fragment and attaches two debounced click
 * handlers. One handler leaves the screen through the fragment's back handling. The other asks for
 * confirmation and then clears the checked filters. The constructor must run before the fragment
 * reads its view fields. unbind may run only once afterwards, because a second call throws.
 */
package com.valrizo.selrozo.fragment.products;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.util.AppUtils;

public class FilterProductsFragmentNew_ViewBinding implements Unbinder {
  /**
   * Held only until unbind sets it to null; that null is how unbind detects that it has already
   * run.
   */
  public FilterProductsFragmentNew target;

  /**
   * Kept so unbind can detach the click listener even after the fragment's own button field has
   * been cleared.
   */
  public View viewProductsView;

  public View clearFiltersView;

  @UiThread
  public FilterProductsFragmentNew_ViewBinding(final FilterProductsFragmentNew target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // missing view shows up at binding time rather than as a later null.
    target.aggregationGroupsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_aggregation_groups, "field 'aggregationGroupsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_products, "field 'viewProductsButton' and method 'showProducts'");
    target.viewProductsButton = Utils.castView(view, R.id.btn_view_products, "field 'viewProductsButton'", Button.class);
    this.viewProductsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The button leaves the filter screen through the fragment's back handling.
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_button, "field 'clearFiltersButton' and method 'clearFiltersClicked'");
    target.clearFiltersButton = Utils.castView(view, R.id.tv_clear_button, "field 'clearFiltersButton'", TextView.class);
    this.clearFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Ask for confirmation before the filters are cleared
        AppUtils.showDialog(target.getContext(), "", target.getString(R.string.clear_filters_warning),
            () -> target.clearCheckedFilters(), null);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared through it after this.target
    // is nulled.
    FilterProductsFragmentNew target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.aggregationGroupsRecyclerView = null;
    target.viewProductsButton = null;
    target.clearFiltersButton = null;

    // Listeners are removed so the views stop referencing the fragment through the anonymous
    // handlers.
    this.viewProductsView.setOnClickListener(null);
    this.viewProductsView = null;
    this.clearFiltersView.setOnClickListener(null);
    this.clearFiltersView = null;
  }
}
