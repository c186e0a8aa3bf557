/*
 * Connects HomeActivity's view fields to the views found under a layout root and wires their click
 * handlers, and unbind undoes all of it. The constructor looks up each required view by id and
 * stores it on the target activity. For clickable views it also keeps the view in a field of this
 * class, so unbind can remove the listener later. Delete, sort, filter and share clicks go to the
 * overlay fragment if there is one, otherwise to the current child fragment. Other clicks call the
 * activity directly.
 */
package com.valrizo.selrozo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.AccountFragment;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.custom.NonSwipeableViewPager;
import com.valrizo.selrozo.fragment.DistrictDemandFragment;
import com.valrizo.selrozo.ui.login.LoginFragment;
import com.valrizo.selrozo.ui.notification.NotificationFragment;

/**
 * Implements ButterKnife's Unbinder so the owner can release these bindings by calling unbind
 * once.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, which treats a null value as bindings already
   * cleared.
   */
  public HomeActivity target;

  /**
   * Each View field here holds a clickable view only so unbind can detach its listener. None of
   * them is assigned to the target.
   */
  public View cartLayoutView;

  public View cartIconView;

  public View badgeCountView;

  public View profileView;

  public View backView;

  public View closeView;

  public View deleteView;

  public View notificationsView;

  public View proposeRegionView;

  public View filterButtonView;

  public View shareView;

  public View sortButtonView;

  /**
   * Each findRequiredView lookup fails when its id is missing from source, so the layout must
   * contain every view bound here. The description string names the field and method for that
   * error.
   */
  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // The local view is reused for each clickable lookup: it is found, cast onto the target field,
    // saved in this class and given a listener.
    View view;
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backImageView' and method 'onBackPressed'");
    target.backImageView = Utils.castView(view, R.id.iv_back, "field 'backImageView'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap on back calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    // The badge count text, the cart layout and the cart icon all call openCart, so tapping any
    // part of the cart area opens it.
    view = Utils.findRequiredView(source, R.id.tv_badge_count, "field 'topBadgeCountTextView' and method 'openCart'");
    target.topBadgeCountTextView = Utils.castView(view, R.id.tv_badge_count, "field 'topBadgeCountTextView'", TextView.class);
    badgeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCart();
      }
    });
    target.coloredTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_colored_title, "field 'coloredTitleTextView'", TextView.class);
    target.bigLogoImageView = Utils.findRequiredViewAsType(source, R.id.iv_big_logo, "field 'bigLogoImageView'", ImageView.class);
    // profileButton is stored as a plain View, so no cast is done. A click shows a new
    // AccountFragment with an empty argument Bundle.
    view = Utils.findRequiredView(source, R.id.cl_account_layout, "field 'profileButton' and method 'showProfilePage'");
    target.profileButton = view;
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Bundle bundle = new Bundle();
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(bundle);
        target.showFragment(fragment);
      }
    });
    target.pageTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'pageTitleTextView'", TextView.class);
    // The close icon and the back icon share the same behavior and both call onBackPressed.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'closeImageView' and method 'onBackPressed'");
    target.closeImageView = Utils.castView(view, R.id.ivClose, "field 'closeImageView'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'deleteImageView' and method 'deleteClicked'");
    target.deleteImageView = Utils.castView(view, R.id.iv_delete, "field 'deleteImageView'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The overlay fragment takes priority over the current child fragment, and when both are
        // null the click does nothing. Sort, filter and share repeat this same lookup below.
        BaseHomeFragment fragment = target.getOverlayFragment();
        if (fragment == null) {
          fragment = target.getCurrentChildFragment();
        }
        if (fragment != null) {
          fragment.deleteClicked();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_cart_layout, "field 'cartIconLayout' and method 'openCart'");
    target.cartIconLayout = view;
    cartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_propose_region, "field 'demandRegionButton' and method 'showDemandRegionFragment'");
    target.demandRegionButton = Utils.castView(view, R.id.iv_propose_region, "field 'demandRegionButton'", ImageView.class);
    proposeRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // When userFromIntent is true, DistrictDemandFragment is shown as an overlay. When it is
        // false, LoginFragment is pushed full screen instead.
        if (target.userFromIntent) {
          BaseHomeFragment fragment = new DistrictDemandFragment();
          fragment.isOverlay = true;
          target.showFragment(fragment);
        } else {
          target.pushFullScreenFragment(new LoginFragment());
        }
      }
    });
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tv_notification_count, "field 'tvNotificationCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_notifications, "field 'clNotification' and method 'showNotificationFragment'");
    target.clNotification = Utils.castView(view, R.id.cl_notifications, "field 'clNotification'", ConstraintLayout.class);
    notificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Bundle bundle = new Bundle();
        // The notification list is marked as an overlay and given an empty argument Bundle before
        // being shown.
        NotificationFragment fragment = new NotificationFragment();
        fragment.isOverlay = true;
        fragment.setArguments(bundle);
        target.showFragment(fragment);
      }
    });
    // The following five lookups bind display-only views with no listener, so unbind only nulls
    // them on the target.
    target.circleView = Utils.findRequiredView(source, R.id.circleView, "field 'circleView'");
    target.ivBell = Utils.findRequiredViewAsType(source, R.id.iv_bell_solid, "field 'ivBell'", ImageView.class);
    target.topToolbarLayout = Utils.findRequiredViewAsType(source, R.id.top_toolbar_layout, "field 'topToolbarLayout'", CardView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
    target.llSortAndFilter = Utils.findRequiredViewAsType(source, R.id.ll_sort_and_filter, "field 'llSortAndFilter'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.ll_sort_button, "field 'llSortButton' and method 'sortClicked'");
    target.llSortButton = Utils.castView(view, R.id.ll_sort_button, "field 'llSortButton'", LinearLayoutCompat.class);
    sortButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        BaseHomeFragment fragment = target.getOverlayFragment();
        if (fragment == null) {
          fragment = target.getCurrentChildFragment();
        }
        if (fragment != null) {
          fragment.sortClicked();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_button, "field 'llFilterButton' and method 'filterClicked'");
    target.llFilterButton = Utils.castView(view, R.id.ll_filter_button, "field 'llFilterButton'", LinearLayoutCompat.class);
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        BaseHomeFragment fragment = target.getOverlayFragment();
        if (fragment == null) {
          fragment = target.getCurrentChildFragment();
        }
        if (fragment != null) {
          fragment.filterClicked();
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share, "field 'ibShare' and method 'shareClicked'");
    target.ibShare = Utils.castView(view, R.id.ib_share, "field 'ibShare'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        BaseHomeFragment fragment = target.getOverlayFragment();
        if (fragment == null) {
          fragment = target.getCurrentChildFragment();
        }
        if (fragment != null) {
          fragment.shareClicked();
        }
      }
    });
    // iv_cart has no target field. It is kept only here, for its openCart listener and so unbind
    // can clear it.
    view = Utils.findRequiredView(source, R.id.iv_cart, "method 'openCart'");
    cartIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared first, so a second unbind throws before touching any view.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.bottomNavigation = null;
    target.viewPager = null;
    target.backImageView = null;
    target.topBadgeCountTextView = null;
    target.coloredTitleTextView = null;
    target.bigLogoImageView = null;
    target.profileButton = null;
    target.pageTitleTextView = null;
    target.closeImageView = null;
    target.deleteImageView = null;
    target.cartIconLayout = null;
    target.demandRegionButton = null;
    target.tvNotificationCount = null;
    target.clNotification = null;
    target.circleView = null;
    target.ivBell = null;
    target.topToolbarLayout = null;
    target.tvProductCount = null;
    target.llSortAndFilter = null;
    target.llSortButton = null;
    target.llFilterButton = null;
    target.ibShare = null;

    // The listeners captured the constructor's target parameter, not this field. Detaching them is
    // what stops later clicks from reaching the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    badgeCountView.setOnClickListener(null);
    badgeCountView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    cartLayoutView.setOnClickListener(null);
    cartLayoutView = null;
    proposeRegionView.setOnClickListener(null);
    proposeRegionView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
    sortButtonView.setOnClickListener(null);
    sortButtonView = null;
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    cartIconView.setOnClickListener(null);
    cartIconView = null;
  }
}
