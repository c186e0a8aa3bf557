/*
 * Binds a HomeFragment to the views of its inflated layout and later releases them, following
 * ButterKnife's Unbinder contract. The constructor looks up each required view by id, stores it in
 * the fragment's fields, and wires a debounced click on the time-slot layout that opens a
 * LandeVelFragment through the host activity. unbind must run after construction and only once: it
 * clears the fragment's view fields and the click listener, so the fragment no longer holds views
 * from a destroyed layout.
 */
package com.valrizo.selrozo.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.fentavio.peltedor.PeltedorView;
import com.google.android.material.tabs.TabLayout;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.custom.CustomNestedScrollView;
import com.valrizo.selrozo.custom.CustomRecyclerView;
import com.valrizo.selrozo.custom.WrapHeightViewPager;
import com.valrizo.selrozo.ui.landeVel.LandeVelFragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

import app.home.navigation.Marker;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  public HomeFragment target;

  /**
   * Holds the same view as the fragment's layoutTimeSlot. unbind nulls that field first, so this
   * copy is what lets it remove the click listener afterwards.
   */
  public View timeSlotView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws at once if source has no view with that id, or if the view is not of the
    // given class. The quoted string names the field in that failure message.
    target.bannerSliderPager = Utils.findRequiredViewAsType(source, R.id.slider_view_pager, "field 'bannerSliderPager'", WrapHeightViewPager.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.slider_pager_indicator, "field 'bannerIndicator'", CircleIndicator.class);
    target.shoppingListTabs = Utils.findRequiredViewAsType(source, R.id.tabs_shopping_list, "field 'shoppingListTabs'", TabLayout.class);
    target.tabbedShoppingListsPager = Utils.findRequiredViewAsType(source, R.id.tabbed_shopping_lists_view_pager, "field 'tabbedShoppingListsPager'", WrapHeightViewPager.class);
    target.shoppingListsRecyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_lists_recycler_view, "field 'shoppingListsRecyclerView'", CustomRecyclerView.class);
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'mainScrollView'", CustomNestedScrollView.class);
    TextView deliveryTime = Utils.findRequiredViewAsType(source, R.id.cartStatusTextView, "field 'cartStatusTextView'", TextView.class);
    target.cartStatusLayout = Utils.findRequiredViewAsType(source, R.id.cartStatusLayout, "field 'cartStatusLayout'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    LinearLayout mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.unratedOrdersRecyclerView = Utils.findRequiredViewAsType(source, R.id.unratedOrdersRecyclerView, "field 'unratedOrdersRecyclerView'", RecyclerView.class);
    target.moneyLinearLayout = Utils.findRequiredViewAsType(source, R.id.moneyLinearLayout, "field 'moneyLinearLayout'", LinearLayout.class);
    target.shoppingListsBannersRecyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_lists_banners_recycler_view, "field 'shoppingListsBannersRecyclerView'", CustomRecyclerView.class);
    target.peltedorView = Utils.findRequiredViewAsType(source, R.id.peltedor_view, "field 'peltedorView'", PeltedorView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.tvDeliveryArea = Utils.findRequiredViewAsType(source, R.id.tv_delivery_area, "field 'tvDeliveryArea'", TextView.class);
    target.tvDeliveryAreaTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_area_title, "field 'tvDeliveryAreaTitle'", TextView.class);
    target.viewDeliveryAreaButton = Utils.findRequiredView(source, R.id.view_delivery_area_button, "field 'viewDeliveryAreaButton'");
    target.viewAccountButton = Utils.findRequiredView(source, R.id.view_account_button, "field 'viewAccountButton'");
    target.deliveryTimeTextView = Utils.findRequiredViewAsType(source, R.id.deliveryTimeTextView, "field 'deliveryTimeTextView'", TextView.class);
    target.deliveryTitleTextView = Utils.findRequiredViewAsType(source, R.id.deliveryTitleTextView, "field 'deliveryTitleTextView'", TextView.class);
    target.deliveryIconImageView = Utils.findRequiredViewAsType(source, R.id.deliveryIconImageView, "field 'deliveryIconImageView'", ImageView.class);
    target.timeSlotAvailableGroup = Utils.findRequiredViewAsType(source, R.id.timeSlotAvailableGroup, "field 'timeSlotAvailableGroup'", Group.class);
    target.timeSlotUnavailableTextView = Utils.findRequiredViewAsType(source, R.id.timeSlotUnavailableTextView, "field 'timeSlotUnavailableTextView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.layout_time_slot, "field 'layoutTimeSlot' and method 'openLandeVelFragment'");
    target.layoutTimeSlot = view;
    timeSlotView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // fast double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Opens the order capacity screen for the fragment's current district.
        HomeFragment fragment = target;
        // The activity and district are read from the fragment when the click happens, not when
        // the binding is made. A delivery area chosen after binding is therefore the one the new
        // screen receives.
        Marker callbacks = fragment.homeActivity;
        String districtName = fragment.deliveryAreaName;
        LandeVelFragment landeVelFragment = new LandeVelFragment();
        Bundle args = new Bundle();
        // Passing the district as a fragment argument keeps it available if the system recreates
        // LandeVelFragment from saved state.
        args.putString("ARG_DISTRICT_NAME", districtName);
        landeVelFragment.setArguments(args);
        ((HomeActivity) callbacks).showFragment(landeVelFragment);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call, or a call after a failed binding, throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding drops its reference to the fragment before
    // touching any views.
    this.target = null;

    // Nulling these fields lets the old view tree be garbage-collected while the fragment instance
    // itself stays alive.
    target.bannerSliderPager = null;
    target.bannerIndicator = null;
    target.shoppingListTabs = null;
    target.tabbedShoppingListsPager = null;
    target.shoppingListsRecyclerView = null;
    target.mainScrollView = null;
    target.cartStatusLayout = null;
    target.swipeRefreshLayout = null;
    target.unratedOrdersRecyclerView = null;
    target.moneyLinearLayout = null;
    target.shoppingListsBannersRecyclerView = null;
    target.peltedorView = null;
    target.tvAccountName = null;
    target.tvDeliveryArea = null;
    target.tvDeliveryAreaTitle = null;
    target.viewDeliveryAreaButton = null;
    target.viewAccountButton = null;
    target.deliveryTimeTextView = null;
    target.deliveryTitleTextView = null;
    target.deliveryIconImageView = null;
    target.timeSlotAvailableGroup = null;
    target.timeSlotUnavailableTextView = null;
    target.layoutTimeSlot = null;

    // The anonymous listener captures the fragment, so removing it breaks the reference from the
    // view back to the fragment.
    timeSlotView.setOnClickListener(null);
    timeSlotView = null;
  }
}
