/*
 * Binds the product list fragment's layout views into its fields and wires the explore categories
 * button to navigate. Missing required views make the binding fail at construction, and unbind
 * releases the fields and the click listener.
 */
package com.valrizo.selrozo.ui.productlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.custom.CustomRecyclerView;

public class ProductListFragment_ViewBinding implements Unbinder {
  public ProductListFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  public View exploreCategoriesView;

  @UiThread
  public ProductListFragment_ViewBinding(final ProductListFragment target, View source) {
    this.target = target;

    target.itemStatusLayout = Utils.findRequiredViewAsType(source, R.id.itemStatusLayout, "field 'itemStatusLayout'", RelativeLayout.class);
    // Looked up only so that a missing view fails the binding
    TextView itemStatusTextView = Utils.findRequiredViewAsType(source, R.id.itemStatusTextView, "field 'itemStatusTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.products_recycler_view, "field 'recyclerView'", CustomRecyclerView.class);
    target.emptyProductListLayout = Utils.findRequiredViewAsType(source, R.id.cl_empty_product_list_layout, "field 'emptyProductListLayout'", ConstraintLayout.class);
    // Like itemStatusTextView, this is only a local; no fragment field is set from it.
    ImageView cartArrowImageView = Utils.findRequiredViewAsType(source, R.id.iv_cart_arrow, "field 'cartArrowImageView'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.btn_explore_categories, "method 'exploreCategories'");
    exploreCategoriesView = view;
    // A debouncing listener, so rapid repeated taps do not run the navigation more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ProductListFragment fragment = target;
        // Read first: popping a nested list destroys the fragment, which drops its activity.
        HomeActivity activity = (HomeActivity) fragment.homeActivity;
        // Search and non-search lists take the same path: a non-overlay list navigates back, and
        // an overlay list resets to the root.
        if (fragment.criteria.isSearch()) {
          if (!fragment.isOverlay) {
            activity.navigateBack();
          } else {
            activity.resetToRoot();
          }
        } else if (!fragment.isOverlay) {
          activity.navigateBack();
        } else {
          activity.resetToRoot();
        }
        // After navigating, the products tab is selected in the bottom navigation, whichever
        // branch ran.
        activity.bottomNavigation.setSelectedItemId(R.id.action_products);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListFragment target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemStatusLayout = null;
    target.recyclerView = null;
    target.emptyProductListLayout = null;
    exploreCategoriesView.setOnClickListener(null);
    exploreCategoriesView = null;
  }
}
