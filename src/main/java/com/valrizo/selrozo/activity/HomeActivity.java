/*
 * Runs the bottom-navigation home screen. Each non-cart tab is a root fragment inside a
 * non-swipeable view pager, and detail pages are added on top in the fl_home_overlay and
 * fl_home_full_overlay containers or inside the current tab's child container. Every tab keeps two
 * stacks, selected by the pager's current item: FilterState entries that drive the toolbar through
 * applyPageState, and screen-name tags that feed analytics through pushScreen and trackScreen.
 * pendingHistory holds toolbar states for overlay pages. Deep-link results go through
 * handleBannerAction; some branches open a page directly, others fetch data first and let the
 * presenter's response handlers reopen a page. onCreate must bind views and build both stacks
 * before any navigation method runs, because those methods index the stacks by the pager position.
 */
package com.valrizo.selrozo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AnimRes;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.orders.list.OrderListFragment;
import com.valrizo.selrozo.common.BaseActivity;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.common.BaseFragment;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.common.HomeRootFragment;
import com.valrizo.selrozo.custom.NonSwipeableViewPager;
import com.valrizo.selrozo.data.model.request.PushTokenRequest;
import com.valrizo.selrozo.data.model.response.DynamicContent;
import com.valrizo.selrozo.data.model.response.cart.UnavailableLineItem;
import com.valrizo.selrozo.data.model.response.User;
import com.valrizo.selrozo.data.model.response.campaign.BaseCampaign;
import com.valrizo.selrozo.data.model.response.campaign.CampaignLinkType;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.cart.CartItemInfo;
import com.valrizo.selrozo.data.model.response.cart.Line;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;
import com.valrizo.selrozo.data.model.response.product.CategoryInfo;
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria;
import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;
import com.valrizo.selrozo.data.repository.DeviceRepository;
import com.valrizo.selrozo.data.user.model.UserInfo;
import com.valrizo.selrozo.fragment.DynamicContentFragment;
import com.valrizo.selrozo.presenter.HomeActivityPresenter;
import com.valrizo.selrozo.ui.cart.CartFragment;
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment;
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment;
import com.valrizo.selrozo.ui.home.HomeFragment;
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpFragment;
import com.valrizo.selrozo.ui.productdetail.ProductDetailFragment;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment;
import com.valrizo.selrozo.ui.zalvolia.ZalvoLiaFragment;
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogFragment;
import com.valrizo.selrozo.util.AdditionToOrderHelper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import app.core.main.activity.HomePageChangeListener;
import app.ui.adapter.HomeRootPagerAdapter;
import app.analytics2.AnalyticsTracker;
import app.selrozo.callbacks.HomeErrorHandler;
import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkResult;
import app.deeplink.DeepLinkType;
import app.events.FlagHolder;
import app.events.ItemIdHolder;
import app.home.navigation.FilterState;
import app.home.navigation.Marker;
import app.home.navigation.NotificationKind;
import app.update.UpdateFlags;
import app.network.LoadingManager;
import app.checkout.cartstate.CartUpdateState;
import app.di.service.CategoryServiceHolder;
import app.di.service.DynamicPageServiceHolder;
import app.di.service.OrderRepository;
import app.di.service.ProductRepository;
import app.analytics2.StatePackManager;
import app.events.EmptyHolder;
import app.util.AppUtils;
import app.util.PreferencesHandler;
import app.util.RemoteConfigHelper;
import app.core.main.view.HomeActivityView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Implements the HomeActivityView callbacks used by the presenter, such as badge updates, opening
 * categories, shopping lists and dynamic pages, and building the tabs. It also owns all fragment
 * navigation for the home screen.
 */
public class HomeActivity extends BaseActivity implements Marker, HomeActivityView {

  //region Views

  @BindView(R.id.iv_back) public ImageView backImageView;
  /**
   * Shown instead of coloredTitleTextView when the show_logo_on_header resource is true, in both
   * onCreate and applyPageState.
   */
  @BindView(R.id.big_logo_toolbar) public ImageView bigLogoImageView;
  /**
   * Made INVISIBLE in onCreate when has_notifications_page is false, so the unread count is never
   * requested in that case.
   */
  @BindView(R.id.cl_notification) public ConstraintLayout clNotification;
  @BindView(R.id.iv_close) public ImageView closeImageView;
  @BindView(R.id.tv_header_title) public TextView coloredTitleTextView;
  @BindView(R.id.delete_cart_item) public ImageView deleteImageView;
  @BindView(R.id.demand_button) public ImageView demandRegionButton;
  @BindView(R.id.ll_filter_button) public LinearLayoutCompat llFilterButton;
  @BindView(R.id.ll_product_list) public LinearLayoutCompat llSortAndFilter;
  @BindView(R.id.ll_sort_button) public LinearLayoutCompat llSortButton;
  /**
   * Grey page title, driven by FilterState.key in applyPageState and hidden when that key is
   * empty.
   */
  @BindView(R.id.tv_header_title_grey) public TextView pageTitleTextView;
  @BindView(R.id.profile_button) public View profileButton;
  @BindView(R.id.root_layout) public View rootLayout;

  /**
   * Card holding the top toolbar. applyPageState shows it only when the state's title is empty,
   * and onCreate hides it until the first state is applied.
   */
  @BindView(R.id.top_toolbar_layout) public CardView topToolbarLayout;
  @BindView(R.id.tv_notification_count) public TextView tvNotificationCount;
  @BindView(R.id.tv_product_count) public TextView tvProductCount;
  /**
   * Its current item is the index into tabStacks, tabTagStacks and rootFragments, so every stack
   * lookup depends on it.
   */
  @BindView(R.id.view_pager) public NonSwipeableViewPager viewPager;
  @BindView(R.id.bottom_navigation) public BottomNavigationView bottomNavigation;

  /**
   * Cart icon in the top toolbar, shown or hidden by FilterState.visible.
   */
  @BindView(R.id.cart_icon_layout) public View cartIconLayout;
  /**
   * Set to GONE on every updateCartBadge call and never shown again by this class.
   */
  @BindView(R.id.notification_badge_top) public TextView topBadgeCountTextView;
  @BindView(R.id.iv_bell) public ImageView ivBell;
  /**
   * Background switches between an empty-bell drawable and an oval drawable depending on whether
   * the unread count is zero.
   */
  @BindView(R.id.empty_icon_view) public View circleView;
  @BindView(R.id.ib_share) public ImageButton ibShare;

  /**
   * Not bound by ButterKnife: onCreate inflates these two badges into the bottom navigation's
   * fifth item view (index 4), which is the cart item.
   */
  public TextView cartBadgeTextView;
  public TextView cartBadgeSecondTextView;

  //endregion

  public AdditionToOrderHelper additionHelper;
  /**
   * Order being extended in addition mode. It is saved and restored with the instance state on
   * tablets only.
   */
  public OrderInfo additionOrderInfo;
  /**
   * Requested addition-mode flag. Addition views appear only when this and
   * additionHelper.additionModeActive are both true.
   */
  public boolean additionMode;

  /**
   * Bundle passed to onCreate, kept so that a later showRootTabs call can restore the tablet tab
   * index and root fragments.
   */
  public Bundle savedState;
  public boolean tablet;

  /**
   * At most one shortfall dialog is kept; showShortfallDialog dismisses a visible earlier one
   * before replacing it.
   */
  public ShortfallInformationDialogFragment shortfallDialog;

  public User user;
  public UserInfo userInfo;

  /**
   * One root fragment per bottom menu item except the cart, so its indices match the pager's page
   * indices.
   */
  public List<HomeRootFragment> rootFragments = new ArrayList<>();

  /**
   * Toolbar-state stacks per tab, in the order of the valrizo, products, campaigns and search
   * items present in the menu. The cart has no stack.
   */
  public List<Stack<FilterState>> tabStacks = new ArrayList<>();
  /**
   * Toolbar states of overlay pages, pushed through applyPageState(state, true, true) and popped
   * by removeFragment or resetToRoot.
   */
  public Stack<FilterState> pendingHistory = new Stack<>();
  /**
   * Screen-tag stacks per tab. onCreate replaces this with a list that also holds a cart entry, so
   * it can have one more entry than tabStacks.
   */
  public List<Stack<String>> tabTagStacks = new Stack<>();

  /**
   * Launch flags read from intent extras in onCreate. clearLaunchExtras removes the extras but
   * leaves these fields as they are.
   */
  public boolean openProductsPage = false;
  public boolean openOrdersPage = false;
  public boolean openCartPage = false;
  /**
   * Set by onNewIntent and consumed by the next onResume, which leaves addition mode and then
   * resets it.
   */
  public boolean quitAdditionOnResume = false;
  public boolean userFromIntent = false;
  /**
   * False until showRootTabs has built the pager. Until then, deep-link handlers and
   * removeFragmentTransaction build the tabs on demand.
   */
  public boolean rootInitialized = false;

  /**
   * Bottom menu item ids in menu order. indexOf turns a selected item into the tab index passed to
   * selectTab.
   */
  public List<Integer> menuItemIds = new ArrayList<>();
  /**
   * Set.add returns true only the first time an id is added, so the config-helper screen event
   * fires once per item for the activity's lifetime.
   */
  public Set<Integer> selectedItemIds = new HashSet<>();

  public HomeActivityPresenter presenter;
  /**
   * Handler and runnable of the most recent delayed screen log, stored so that onDestroy can
   * cancel it.
   */
  public Handler refreshHandler;
  public Runnable refreshRunnable;

  /**
   * Created on the thread that constructs the activity, and used to debounce searchRunnable.
   */
  public Handler handler = new Handler();

  /**
   * Returns the visible child fragment of the current tab, or null when none is attached or
   * visible.
   */
  public static BaseHomeFragment childFragmentOf(HomeActivity activity) {
    return activity.getCurrentChildFragment();
  }

  /**
   * Passed as the reselect listener to every root fragment. The products case clears the launch
   * extras and selects the products item again. The orders case opens the order list as an overlay
   * when the home item is tapped. On a restored tablet, the saved index is used to reselect that
   * tab's item, but only if it is the item that was tapped.
   */
  public void onNavigationItemReselected(int itemId) {
    if (itemId == R.id.action_products && openProductsPage) {
      clearLaunchExtras();
      bottomNavigation.setSelectedItemId(R.id.action_products);
    } else if (openOrdersPage && itemId == R.id.action_valrizo) {
      clearLaunchExtras();
      BaseHomeFragment fragment = new OrderListFragment();
      fragment.isOverlay = true;
      showFragment(fragment);
    } else if (tablet && savedState != null && !openOrdersPage && !openProductsPage) {
      int index = savedState.getInt("ARG_CURRENT_INDEX", viewPager.getCurrentItem());
      if (itemId == bottomNavigation.getMenu().getItem(index).getItemId()) {
        bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(index).getItemId());
      }
    }
  }

  /**
   * Posted 300 ms after the search tab is selected while recommendations are enabled. Pending
   * posts are removed first, so several quick taps cause a single call.
   */
  public Runnable searchRunnable = () -> AppUtils.trackRecommendations(this);

  /**
   * Both the requested flag and the helper's own active flag must be set.
   */
  public boolean isAdditionModeActive() {
    return additionMode && additionHelper.additionModeActive;
  }

  /**
   * Dispatches a deep-link result. Every branch first clears toolbar overlays through
   * popAllFragments. Branches that open a page directly clear DeepLinkHandler.pendingResult
   * themselves. The category, campaign and dynamic-page branches only start a request; the page is
   * opened later, and openCategory, openShoppingList and openDynamicContent clear the pending
   * result when they run.
   */
  public void handleBannerAction(DeepLinkResult result) {
    if (result == null) return;

    popAllFragments();

    if (result.type == DeepLinkType.PRODUCT_DETAIL) {
      showFragment(
          ProductDetailFragment.newInstanceForProductId(result.parsedId, "home", "banner"));

      DeepLinkHandler.getInstance().pendingResult = null;
    } else if (result.type == DeepLinkType.CATEGORY) {
      HomeActivityPresenter homePresenter = presenter;
      Long categoryId = result.parsedId;
      LoadingManager loadingManager = LoadingManager.getInstance();
      // The service holder singleton is created lazily before its categoryService is used.
      if (CategoryServiceHolder.instance == null) {
        CategoryServiceHolder.instance = new CategoryServiceHolder();
      }
      loadingManager.subscribe(CategoryServiceHolder.instance.categoryService.getCategoryById(categoryId),
          category -> homePresenter.handleCategoryResponse(category), new HomeErrorHandler(homePresenter));
    } else if (result.type == DeepLinkType.CAMPAIGN) {
      HomeActivityPresenter homePresenter = presenter;
      Long shoppingListId = result.parsedId;
      LoadingManager loadingManager = LoadingManager.getInstance();
      loadingManager.subscribe(
          ProductRepository.getInstance().productService.getShoppingListById(shoppingListId),
          shoppingList -> homePresenter.handleShoppingListResponse(shoppingList),
          new HomeErrorHandler(homePresenter));
    } else if (result.type == DeepLinkType.DISCOUNT_TYPE) {

      // A missing id falls back to campaign type id 1.
      int typeId = result.parsedId != null ? result.parsedId.intValue() : 1;

      CampaignLinkType type = CampaignLinkType.getByTypeId(typeId);
      BaseCampaign campaign = new BaseCampaign();
      campaign.setTitle("");
      campaign.setLinkType(type);

      // A campaign with an empty title is built only to derive product-list criteria for the given
      // link type.
      ProductListCriteria criteria = ProductListCriteria.createFromCampaign(campaign, null);
      criteria.setCampaign(true);

      showFragment(ProductListFragment.newInstanceWithOptions(criteria, false, true));

      DeepLinkHandler.getInstance().pendingResult = null;
    } else if (result.type == DeepLinkType.DYNAMIC_PAGE) {
      HomeActivityPresenter homePresenter = presenter;
      Long pageId = result.parsedId;
      LoadingManager loadingManager = LoadingManager.getInstance();
      if (DynamicPageServiceHolder.instance == null) {
        DynamicPageServiceHolder.instance = new DynamicPageServiceHolder();
      }
      loadingManager.subscribe(DynamicPageServiceHolder.instance.dynamicPageService.getDynamicPageById(pageId),
          content -> homePresenter.handleDynamicContent(content),
          throwable -> homePresenter.onError(throwable));
    } else if (result.type == DeepLinkType.FORGOT_PW) {
      // With a request, the page opens full screen. Without one, only the tabs are built, and only
      // if they don't exist yet.
      if (result.request != null) {
        pushFullScreenFragment(ZalvoLiaFragment.newInstance(result.request));
      } else if (!rootInitialized) {
        showRootTabs();
      }

      DeepLinkHandler.getInstance().pendingResult = null;
    } else if (result.type == DeepLinkType.GO_TO_CART) {
      openCart();

      DeepLinkHandler.getInstance().pendingResult = null;
    } else if (result.type == DeepLinkType.RATE_AND_REVIEW) {
      //navigate to rate and review page with parsed Id of the order.
      long orderId = result.parsedId;
      // The order id reaches RateOrderFragment through the ARG_ORDER_ID argument. parsedId is
      // unboxed into a long just above, so this branch expects a non-null id.
      RateOrderFragment fragment = new RateOrderFragment();
      Bundle bundle = new Bundle();
      bundle.putLong("ARG_ORDER_ID", orderId);
      fragment.setArguments(bundle);
      showFragment(fragment);

      DeepLinkHandler.getInstance().pendingResult = null;
    } else if (result.type == DeepLinkType.MAIN_PAGE) {
      // Building the tabs for the first time already shows the saved index or tab 0. An existing
      // pager instead has its overlays removed and the home tab selected, and the bottom
      // navigation is kept in sync.
      if (!rootInitialized) {
        showRootTabs();
      } else {
        //navigate to main tab
        resetToRoot();
        selectTab(0);
        bottomNavigation.setSelectedItemId(R.id.action_valrizo);
      }

      DeepLinkHandler.getInstance().pendingResult = null;
    } else if (result.type == DeepLinkType.CAMPAIGNS_PAGE) {
      // Unlike MAIN_PAGE, this branch always resets to the root and selects pager index 2, even
      // right after building the tabs.
      if (!rootInitialized) {
        showRootTabs();
      }
      //navigate to campaigns tab
      resetToRoot();
      selectTab(2);
      bottomNavigation.setSelectedItemId(R.id.action_campaigns);

      DeepLinkHandler.getInstance().pendingResult = null;
    }
  }

  /**
   * Adds a page inside the current tab's child container. If that tab's root fragment isn't
   * attached yet, it falls back to the activity overlay. showFragment records the tag again, but
   * pushScreen drops the earlier copy, so the fallback doesn't leave a duplicate.
   */
  public void pushChildFragment(BaseHomeFragment fragment) {
    FragmentManager fragmentManager = currentTabFragmentManager();

    recordFragment(fragment, true);

    if (fragmentManager == null) {
      showFragment(fragment);
    } else {
      AppUtils.addFragment(fragmentManager, fragment, R.id.cl_base_child_layout, true);
    }
  }

  public void openUrl(String url) {

    if (!AppUtils.isFullUrl(url)) {

      String baseUrl = "https://" + getString(R.string.web_site_host);

      if (!url.startsWith(baseUrl)) {
        url = baseUrl + url;
      }
    }

    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    if (AppUtils.isIntentResolvable(this, intent)) {
      startActivity(intent);
    } else {
      Toast.makeText(this, "Eylem gerçekleştirilemedi!", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Reverses one child-page push in the current tab. It pops the child back stack synchronously,
   * pops the tab's toolbar state, reapplies the new top if any remains, and then pops and tracks a
   * tag. If the tab's root isn't attached, it shows an error toast and changes nothing.
   */
  public void navigateBack() {
    FragmentManager fragmentManager = currentTabFragmentManager();

    if (fragmentManager == null) {
      Toast.makeText(this, "Bir hata oluştu!", Toast.LENGTH_SHORT).show();
      return;
    }

    fragmentManager.popBackStackImmediate();
    getCurrentTabStack().pop();

    if (!getCurrentTabStack().isEmpty()) {
      applyPageState(getCurrentTabStack().peek(), false, false);
    }

    scheduleFragmentRefresh();
  }

  /**
   * The presenter informs the server, and the helper hides the local addition views.
   */
  public void exitAdditionMode() {
    presenter.exitAdditionalOrder();
    additionHelper.quitAdditionMode();
  }

  /**
   * The StatePackManager singleton is created on first use and reloads its state each time the
   * activity restarts.
   */
  @Override
  public void onRestart() {
    super.onRestart();

    if (StatePackManager.instance == null) {
      StatePackManager.instance = new StatePackManager();
    }

    StatePackManager.instance.loadStatePack();

    if (!getCurrentTagStack().isEmpty()) {
      getCurrentTagStack().peek();
    }
  }

  /**
   * Removes the activity-level overlay pages that have a toolbar. Roots and dialogs are skipped,
   * and every other fragment found here is cast to BaseHomeFragment. One tag is popped per removed
   * page while more than one remains, so the tab's root tag survives. scheduleFragmentRefresh may
   * pop one more tag before tracking. pendingHistory is not touched here, unlike resetToRoot.
   */
  public void popAllFragments() {
    List<Fragment> fragments = getSupportFragmentManager().getFragments();

    if (fragments != null) {
      for (int i = 0; i < fragments.size(); i++) {
        Fragment fragment = fragments.get(i);

        if (fragment instanceof HomeRootFragment || fragment instanceof DialogFragment) {
          continue;
        }

        BaseHomeFragment homeFragment = (BaseHomeFragment) fragment;

        if (homeFragment.hasToolbar()) {
          removeFragmentTransaction(homeFragment, false);

          if (getCurrentTagStack().size() > 1) {
            getCurrentTagStack().pop();
          }
        }
      }
    }

    scheduleFragmentRefresh();
  }

  /**
   * Removes every fragment other than roots and dialogs and clears overlay toolbar history. One
   * tag is popped per removed fragment while any remain, and then the tab's top state is
   * reapplied.
   */
  public void resetToRoot() {
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    // Every overlay is about to be removed, so none of their toolbar states can be restored.
    pendingHistory.clear();

    if (fragments != null) {
      for (int i = 0; i < fragments.size(); i++) {
        Fragment fragment = fragments.get(i);

        if (fragment instanceof HomeRootFragment || fragment instanceof DialogFragment) {
          continue;
        }

        removeFragmentTransaction((BaseHomeFragment) fragment, false);

        // This check lets the tag stack reach empty, whereas popAllFragments always keeps the last
        // tag.
        if (!getCurrentTagStack().isEmpty()) {
          getCurrentTagStack().pop();
        }
      }
    }

    if (!getCurrentTabStack().isEmpty()) {
      applyPageState(getCurrentTabStack().peek(), false, false);
    }
  }

  /**
   * Removes the given fragment and restores the previous page state.
   *
   * @param fragment to remove
   */
  public void removeFragment(BaseHomeFragment fragment) {
    // Removal is animated with the fragment's own animations, and the screen log is rescheduled
    // before the toolbar is restored.
    removeFragmentTransaction(fragment, true);
    scheduleFragmentRefresh();

    // Pages with a toolbar never pushed to pendingHistory, so nothing is restored for them.
    if (fragment.hasToolbar()) return;

    // Drops the removed page's own state and shows the one below it. For example, overlays A then
    // B push sA and sB; removing B pops sB and applies sA; removing A then empties the stack and
    // applies the tab's top state.
    if (!pendingHistory.isEmpty()) {
      pendingHistory.pop();
    }

    if (pendingHistory.isEmpty()) {
      applyPageState(getCurrentTabStack().peek(), false, false);
    } else {
      applyPageState(pendingHistory.peek(), false, false);
    }
  }

  /**
   * If a deep-linked page without a toolbar, or a ZalvoLiaFragment, is closed before the tabs
   * exist, the pending link is cleared and the tabs are built, so the user doesn't land on an
   * empty screen. commitAllowingStateLoss lets the removal go through even after the instance
   * state has been saved.
   */
  public final void removeFragmentTransaction(BaseHomeFragment fragment, boolean animate) {
    if (!rootInitialized && (!fragment.hasToolbar()
        || fragment instanceof ZalvoLiaFragment)) {
      DeepLinkHandler.getInstance().pendingResult = null;

      showRootTabs();
    }

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

    if (animate) {
      transaction.setCustomAnimations(fragment.getEnterAnimation(), fragment.getExitAnimation());
    }

    transaction.remove(fragment);
    transaction.commitAllowingStateLoss();
  }

  /**
   * Pops one tag when more than one remains and tracks the new top. After one second it logs a
   * screen view for the overlay page, or for the tab's child page when there is no overlay. Each
   * call replaces the stored handler and runnable.
   */
  public final void scheduleFragmentRefresh() {
    if (getCurrentTagStack().size() > 1) {
      getCurrentTagStack().pop();
    }

    if (!getCurrentTagStack().isEmpty()) {
      trackScreen(getCurrentTagStack().peek());
    }

    refreshHandler = new Handler();
    refreshRunnable = () -> {
      BaseHomeFragment fragment = getOverlayFragment();

      if (fragment == null) {
        fragment = getCurrentChildFragment();
      }

      if (fragment != null) fragment.logScreenView();
    };

    refreshHandler.postDelayed(refreshRunnable, 1000L);
  }

  /**
   * The home banner is enabled only when the tag equals HomeFragment's simple name, and viewed
   * items are then reset. The Firebase screen is set only when Play Services are available. The
   * tracker's screen view is wrapped in a Completable, so it runs only when subscribeEvent
   * subscribes to it.
   */
  public final void trackScreen(String screenTag) {
    boolean showBanner = screenTag.equals(HomeFragment.class.getSimpleName());

    AppUtils.getBus().post("TAG_ENABLE_BANNER", new FlagHolder(showBanner));
    if (showBanner) {
      AppUtils.getBus().post("TAG_RESET_VIEWED_ITEMS", new EmptyHolder());
    }
    if (AppUtils.isPlayServicesAvailable(BaseApplication.instance)) {
      BaseApplication.getAnalytics().setCurrentScreen(this, screenTag, screenTag);
    }

    AnalyticsTracker tracker = BaseApplication.getDataHelper();

    tracker.subscribeEvent(io.reactivex.Completable.fromAction(() -> {
      tracker.trackScreenView(screenTag, screenTag);
    }));
  }

  /**
   * Maps each FilterState field onto one toolbar view. The delete button is hidden and reset to
   * grey on every call. With commit set, the state is also recorded: with uncommitted it goes on
   * pendingHistory, otherwise on tabStacks.get(state.count), so count must be a valid tab-stack
   * index.
   */
  public void applyPageState(FilterState state, boolean commit, boolean uncommitted) {
    backImageView.setVisibility(state.selected ? View.VISIBLE : View.GONE);
    backImageView.setImageResource(R.drawable.ic_chevron_left);

    pageTitleTextView.setVisibility(TextUtils.isEmpty(state.key) ? View.GONE : View.VISIBLE);
    cartIconLayout.setVisibility(state.visible ? View.VISIBLE : View.GONE);
    closeImageView.setVisibility(state.expanded ? View.VISIBLE : View.GONE);
    demandRegionButton.setVisibility(state.loading ? View.VISIBLE : View.GONE);
    profileButton.setVisibility(state.pending ? View.VISIBLE : View.GONE);

    pageTitleTextView.setText(state.key);
    pageTitleTextView.setTextColor(
        ContextCompat.getColor(this, R.color.page_title_color_black));

    coloredTitleTextView.setText(state.title);

    setAdditionMode(state.dirty);
    updateDeleteButton(false, NotificationKind.STANDARD);
    tvProductCount.setText(state.query);
    tvProductCount.setVisibility(state.locked ? View.VISIBLE : View.GONE);

    llSortAndFilter.setVisibility(state.hidden ? View.VISIBLE : View.GONE);
    ibShare.setVisibility(state.muted ? View.VISIBLE : View.GONE);

    // An empty title shows the toolbar card; a non-empty title hides the card and shows either the
    // coloured title or the big logo, depending on the resource.
    if (TextUtils.isEmpty(state.title)) {
      topToolbarLayout.setVisibility(View.VISIBLE);
    } else {
      topToolbarLayout.setVisibility(View.GONE);
    }

    if (!getResources().getBoolean(R.bool.show_logo_on_header)) {
      coloredTitleTextView.setVisibility(
          TextUtils.isEmpty(state.title) ? View.GONE : View.VISIBLE);
    } else {
      bigLogoImageView.setVisibility(
          TextUtils.isEmpty(state.title) ? View.GONE : View.VISIBLE);
    }

    if (commit) {
      if (uncommitted) {
        pendingHistory.push(state);
      } else {
        tabStacks.get(state.count).add(state);
      }
    }
  }

  /**
   * Switches pages and hides the keyboard. It then reapplies the tab's top toolbar state without
   * recording it again, and tracks the tab's top tag.
   */
  public void selectTab(int index) {
    viewPager.setCurrentItem(index);
    AppUtils.hideKeyboard(this);

    if (!getCurrentTabStack().isEmpty()) {
      applyPageState(getCurrentTabStack().peek(), false, false);
    }

    if (!getCurrentTagStack().isEmpty()) {
      trackScreen(getCurrentTagStack().peek());
    }
  }

  /**
   * The tag is the fragment's class simple name. viewPagerIndex stamps the page with the tab that
   * was current when it opened.
   */
  public final void recordFragment(BaseHomeFragment fragment, boolean uncommitted) {
    String key = fragment.getClass().getSimpleName();
    pushScreen(key, uncommitted);
    fragment.viewPagerIndex = viewPager.getCurrentItem();
  }

  /**
   * A null user is stored but sent nowhere. Otherwise the id is turned into text by string
   * concatenation; for example, id 42 becomes "42".
   */
  public void setUser(User user) {
    this.user = user;

    if (user != null) {
      // Passes the user id to Crashlytics
      // Fails fast when the component is not registered instead of skipping the user id.
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      String userId = "" + user.getId();
      crashlytics.setUserId(userId);
    }
  }

  /**
   * Addition views appear only when the requested flag is true, the helper is active, and the
   * helper holds an order. Any other combination hides them.
   */
  public void setAdditionMode(boolean active) {
    additionMode = active;

    if (!additionMode || !additionHelper.additionModeActive) {
      additionHelper.hideAdditionViews();
    } else {
      if (additionHelper.orderInfo != null) {
        additionHelper.additionLayout.setVisibility(View.VISIBLE);
        additionHelper.leftDivider.setVisibility(View.VISIBLE);
        additionHelper.rightDivider.setVisibility(View.VISIBLE);
        additionHelper.bottomDivider.setVisibility(View.VISIBLE);
      } else {
        additionHelper.hideAdditionViews();
      }
    }
  }

  /**
   * DELETION uses the checkbox colour, STANDARD uses cool grey, and any other kind uses rusty
   * orange. Visibility depends only on hasSelection.
   */
  public void updateDeleteButton(boolean hasSelection, NotificationKind kind) {
    if (kind == NotificationKind.DELETION) {
      deleteImageView.setColorFilter(
          getResources().getColor(R.color.cart_item_checkbox_color),
          PorterDuff.Mode.SRC_IN);
    } else if (kind == NotificationKind.STANDARD) {
      deleteImageView.setColorFilter(
          getResources().getColor(R.color.cool_grey),
          PorterDuff.Mode.SRC_IN);
    } else {
      deleteImageView.setColorFilter(
          getResources().getColor(R.color.rusty_orange),
          PorterDuff.Mode.SRC_IN);
    }

    deleteImageView.setVisibility(hasSelection ? View.VISIBLE : View.GONE);
  }

  /**
   * A zero count makes the count text and bell INVISIBLE, so they keep their layout space, and
   * switches to the empty-bell background. Any other count is shown as text.
   */
  @Override
  public void updateNotificationBadge(int count) {
    if (count == 0) {
      tvNotificationCount.setVisibility(View.INVISIBLE);
      circleView.setBackground(getResources().getDrawable(R.drawable.no_notification_bell));
      ivBell.setVisibility(View.INVISIBLE);
    } else {
      tvNotificationCount.setVisibility(View.VISIBLE);
      tvNotificationCount.setText(String.valueOf(count));
      circleView.setBackground(getResources().getDrawable(R.drawable.oval));
      ivBell.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Recomputes both cart badges and the cart tab title from scratch. Null item lists count as
   * zero. The first badge shows the cart-item count, or the bucket count when the cart is empty.
   * The second badge shows the bucket count only when both counts are positive.
   */
  @Override
  public void updateCartBadge(CartInfo cartInfo) {
    cartBadgeTextView.setVisibility(View.GONE);
    cartBadgeSecondTextView.setVisibility(View.GONE);
    topBadgeCountTextView.setVisibility(View.GONE);

    cartInfo.getLine().getId();
    List<CartItemInfo> itemInfos = cartInfo.getItemInfos();
    int cartItemCount = (itemInfos == null) ? 0 : itemInfos.size();
    int bucketItemCount =
        (cartInfo.getBucketItemInfos() == null) ? 0 : cartInfo.getBucketItemInfos().size();

    // With both counts at zero, the cart tab title goes back to its default label.
    if (cartItemCount <= 0 && bucketItemCount <= 0) {
      cartBadgeTextView.setVisibility(View.GONE);
      cartBadgeSecondTextView.setVisibility(View.GONE);
      topBadgeCountTextView.setVisibility(View.GONE);
      bottomNavigation.getMenu()
          .getItem(4)
          .setTitle(getResources().getString(R.string.label_bottom_nav_cart));
    } else {
      String previousCartBadgeText = cartBadgeTextView.getText().toString();
      String previousSecondBadgeText = cartBadgeSecondTextView.getText().toString();

      String topBadgeCountString = "" + cartItemCount;
      String bucketItemCountString = "" + bucketItemCount;

      cartBadgeTextView.setSelected(false);
      cartBadgeSecondTextView.setSelected(false);
      cartBadgeTextView.setVisibility(View.VISIBLE);

      // Red means not in addition mode and a positive integer part of the price still needed for
      // checkout; otherwise the badge is orange. For example, with 3 cart items, 2 bucket items, a
      // non-electronic line, no addition mode and 15 left, the first badge is red "3" and the
      // second uses the electronic background "2". A value of 0.5 left has integer part 0, so the
      // badge is orange.
      if (cartItemCount > 0) {
        if (bucketItemCount > 0) {
          cartBadgeSecondTextView.setVisibility(View.VISIBLE);
          if (cartInfo.getLine().getStorePortfolio() ==
              Line.StorePortfolio.ELECTRONIC) {
            cartBadgeTextView.setBackgroundResource(R.drawable.count_background_electronic);
            if (!additionHelper.additionModeActive &&
                cartInfo.getPriceLeftForCheckout().intValue() > 0) {
              cartBadgeSecondTextView.setBackgroundResource(R.drawable.count_background_red);
            } else {
              cartBadgeSecondTextView.setBackgroundResource(R.drawable.count_background_orange);
            }
          } else {
            if (!additionHelper.additionModeActive &&
                cartInfo.getPriceLeftForCheckout().intValue() > 0) {
              cartBadgeTextView.setBackgroundResource(R.drawable.count_background_red);
            } else {
              cartBadgeTextView.setBackgroundResource(R.drawable.count_background_orange);
            }
            cartBadgeSecondTextView.setBackgroundResource(R.drawable.count_background_electronic);
          }
          cartBadgeTextView.setText(topBadgeCountString);
          cartBadgeSecondTextView.setText(bucketItemCountString);
        } else {
          if (cartInfo.getLine().getStorePortfolio() ==
              Line.StorePortfolio.ELECTRONIC) {
            cartBadgeTextView.setBackgroundResource(R.drawable.count_background_electronic);
          } else {
            if (!additionHelper.additionModeActive &&
                cartInfo.getPriceLeftForCheckout().intValue() > 0) {
              cartBadgeTextView.setBackgroundResource(R.drawable.count_background_red);
            } else {
              cartBadgeTextView.setBackgroundResource(R.drawable.count_background_orange);
            }
          }
          cartBadgeSecondTextView.setVisibility(View.GONE);
          cartBadgeTextView.setText(topBadgeCountString);
        }
      } else {
        // Only bucket items: they take the electronic colour unless the cart itself is electronic
        if (cartInfo.getLine().getStorePortfolio() !=
            Line.StorePortfolio.ELECTRONIC) {
          cartBadgeTextView.setBackgroundResource(R.drawable.count_background_electronic);
        } else {
          if (!additionHelper.additionModeActive &&
              cartInfo.getPriceLeftForCheckout().intValue() > 0) {
            cartBadgeTextView.setBackgroundResource(R.drawable.count_background_red);
          } else {
            cartBadgeTextView.setBackgroundResource(R.drawable.count_background_orange);
          }
        }

        cartBadgeTextView.setText(bucketItemCountString);
      }

      // Each badge bounces for 900 ms only when its text differs from the text before this update.
      if (!previousCartBadgeText.equals(cartBadgeTextView.getText().toString())) {
        YoYo.with(Techniques.BounceIn)
            .duration(900L)
            .repeat(0)
            .playOn(cartBadgeTextView);
      }

      if (!previousSecondBadgeText.equals(cartBadgeSecondTextView.getText().toString())) {
        YoYo.with(Techniques.BounceIn)
            .duration(900L)
            .repeat(0)
            .playOn(cartBadgeSecondTextView);
      }

      // A positive integer part of the revenue replaces the cart tab title with the formatted
      // amount and currency label; otherwise the default label is used.
      if (cartInfo.getRevenue() != null && cartInfo.getRevenue().intValue() > 0) {
        String tabName = String.format("%s %s", AppUtils.formatCurrency(cartInfo.getRevenue()),
            getResources().getString(R.string.currency));
        bottomNavigation.getMenu().getItem(4).setTitle(tabName);
      } else {
        bottomNavigation.getMenu()
            .getItem(4)
            .setTitle(getResources().getString(R.string.label_bottom_nav_cart));
      }
    }
  }

  /**
   * Shows unavailable items first, then shortfall items. The cart counts as open when either the
   * tab child or the overlay is a CartFragment. Over the anonymous OTP overlay, both proceed and
   * dismiss open the cart and clear the overlays. Elsewhere outside the cart, only the close
   * listener does this. On the cart itself, no listener is set.
   */
  @Override
  public void showShortfallDialog(CartUpdateState cartUpdateState) {
    if (shortfallDialog != null && shortfallDialog.isVisible()) {
      shortfallDialog.dismiss();
    }

    boolean underCart = getCurrentChildFragment() instanceof CartFragment;

    if (getOverlayFragment() instanceof CartFragment) underCart = true;

    boolean alertContext = getOverlayFragment() instanceof AnonymousUserOtpFragment;

    ArrayList<UnavailableLineItem> items = new ArrayList<>();

    items.addAll(cartUpdateState.cartInfo.getUnavailableItems());
    items.addAll(cartUpdateState.cartInfo.getShortfallItems());

    shortfallDialog = ShortfallInformationDialogFragment.newInstance(items,
        cartUpdateState.cartInfo.getPriceLeftForCheckout(), getString(R.string.label_go_to_cart));

    shortfallDialog.hideContinueShopping = cartUpdateState.forceNavigateToCart;

    if (alertContext) {
      shortfallDialog.proceedListener =
          new ShortfallInformationDialogFragment.OnShortfallCancelListener() {
        @Override
        public void onCancel() {
          showFragment(CartFragment.newInstance(additionHelper.orderInfo));
          popAllFragments();
        }
      };

      shortfallDialog.dismissListener =
          new ShortfallInformationDialogFragment.OnShortfallRetryListener() {
        @Override
        public void onRetry() {
          showFragment(CartFragment.newInstance(additionHelper.orderInfo));
          popAllFragments();
        }
      };
    } else if (!underCart) {
      shortfallDialog.closeListener =
          new ShortfallInformationDialogFragment.OnShortfallConfirmListener() {
        @Override
        public void onConfirm() {
          showFragment(CartFragment.newInstance(additionHelper.orderInfo));
          popAllFragments();
        }
      };
    }

    shortfallDialog.skipPriceInfo = additionHelper.additionModeActive;
    // Always returns to the cart from the OTP context; otherwise only when the cart was already
    // showing. showNow commits the dialog synchronously.
    shortfallDialog.returnToCart = alertContext ? true : underCart;
    shortfallDialog.showNow(getSupportFragmentManager(), "SHORTFALL_INFORMATION_DIALOG");
  }

  /**
   * The cart is refreshed right after the success page is pushed.
   */
  @Override
  public void showCheckoutSuccess(OrderInfo orderInfo) {
    pushFullScreenFragment(CheckoutSuccessFragment.newInstance(orderInfo));
    presenter.refreshCart();
  }

  /**
   * If the call-to-action URL yields a category id, the list opens as that category under the
   * shopping list's name. Otherwise the list opens as a shopping-list product list.
   */
  @Override
  public void openShoppingList(ShoppingListInfo shoppingListInfo) {
    Long categoryId = AppUtils.parseCategoryId(shoppingListInfo.getCallToActionUrl());
    if (categoryId != null) {
      CategoryInfo category = new CategoryInfo();
      category.setId(categoryId);
      category.setName(shoppingListInfo.getName());
      openCategory(category);
    } else {
      ProductListCriteria criteria = ProductListCriteria
          .createFromShoppingListInfo(shoppingListInfo, null);
      criteria.setShoppingList(true);
      showFragment(ProductListFragment.newInstanceWithOptions(criteria, false, true));
    }

    DeepLinkHandler.getInstance().pendingResult = null;
  }

  @Override
  public void openCategory(CategoryInfo categoryInfo) {
    ProductListCriteria criteria = ProductListCriteria.createFromCategoryInfo(categoryInfo);
    showFragment(ProductListFragment.newInstanceWithOptions(criteria, false, true));

    DeepLinkHandler.getInstance().pendingResult = null;
  }

  /**
   * The bus delivers this only between onStart and onStop, because registration follows those
   * callbacks.
   */
  @Subscribe(tags = @Tag("TAG_NOTIFICATION_MESSAGE_CHANGED"), thread = EventThread.MAIN_THREAD)
  public void getUnreadMessageCount(EmptyHolder event) {
    presenter.updateUnreadMessageCount(this);
  }

  @Override public void openExternalLink(String url) {
    AppUtils.openLink(this, url);
  }

  /**
   * Restores the saved tab index, or uses 0. An offscreen limit of 4 keeps pages within four
   * positions of the current one attached, which with at most four root pages keeps every tab's
   * child fragment manager available. It also sets rootInitialized, which the deep-link and
   * removal paths check.
   */
  @Override public void showRootTabs() {
    int index = savedState != null ? savedState.getInt("ARG_CURRENT_INDEX", 0) : 0;
    initRootFragments(savedState);

    HomeRootPagerAdapter pagerAdapter = new HomeRootPagerAdapter(getSupportFragmentManager(),
        rootFragments);
    viewPager.setOffscreenPageLimit(4);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(index);
    viewPager.addOnPageChangeListener(new HomePageChangeListener(this));

    rootInitialized = true;
  }

  @Override public void showDeliveryPreference() {
    pushFullScreenFragment(DeliveryPreferenceFragment.newInstance());
  }

  @Override public void openDynamicContent(DynamicContent dynamicContent) {
    showFragment(DynamicContentFragment.newInstance(dynamicContent));

    DeepLinkHandler.getInstance().pendingResult = null;
  }

  /**
   * Back goes to the overlay page first, then the tab's child page. Only when neither exists does
   * the default activity behaviour run.
   */
  @Override @OnClick public void onBackPressed() {
    BaseFragment fragment = getOverlayFragment();

    if (fragment == null) {
      fragment = getCurrentChildFragment();
    }

    if (fragment == null) {
      super.onBackPressed();
    } else {
      fragment.onBackPressed();
    }
  }

  /**
   * Order matters here. The layout is set before ButterKnife binds views, menuItemIds is built
   * from the bound navigation before both stacks are derived from it, and additionHelper is
   * created before addition mode or any page state can touch it. When a push token is stored,
   * device info is sent silently on every creation.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    tablet = BaseApplication.isTablet;

    if (!tablet) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    setContentView(R.layout.activity_home);

    if (PreferencesHandler.instance == null) {
      PreferencesHandler.instance = new PreferencesHandler(this, null);
    }

    SharedPreferences preferences = PreferencesHandler.instance.preferences;
    String token = preferences != null ? preferences.getString("PUSH_TOKEN", null) : null;

    if (token != null) {
      String deviceId = Settings.Secure.getString(this.getContentResolver(),
          Settings.Secure.ANDROID_ID);

      PushTokenRequest request = new PushTokenRequest();

      request.setDeviceIdentity(deviceId);
      request.setDevicePlatform("ANDROID");
      request.setDeviceType((this.tablet ? "TABLET" : "MOBILE"));
      request.setGcmSenderId(getString(R.string.push_gcm_project_number));
      request.setProviderId(token);
      request.setPushToken(token);

      LoadingManager loadingManager = LoadingManager.getInstance();
      if (DeviceRepository.instance == null) {
        DeviceRepository.instance = new DeviceRepository();
      }
      loadingManager.subscribeSilentlyWithError(
          DeviceRepository.instance.sendDeviceInfo(request), null, null);
    }

    ButterKnife.bind(this);

    if (!menuItemIds.isEmpty()) {
      menuItemIds.clear();
    }

    for (int i = 0; i < bottomNavigation.getMenu().size(); i++) {
      menuItemIds.add(bottomNavigation.getMenu().getItem(i).getItemId());
    }

    Intent intent = getIntent();

    if (intent != null) {
      openProductsPage = intent.getBooleanExtra("ARG_OPEN_PRODUCTS_PAGE", false);
      openOrdersPage = intent.getBooleanExtra("ARG_OPEN_ORDERS_PAGE", false);
      openCartPage = intent.getBooleanExtra("ARG_OPEN_CART_PAGE", false);
      additionMode = intent.getBooleanExtra("ARG_ADDITION_MODE", false);
      additionOrderInfo = (OrderInfo) intent.getSerializableExtra("ARG_ORDER_INFO");
    }

    additionHelper = new AdditionToOrderHelper(this, rootLayout);

    // Builds the initial toolbar state per tab. Home and products start with the addition views
    // enabled; none of them shows the cart icon, and all show the profile button.
    List<Stack<FilterState>> tabStacks = new ArrayList<>();
    List<Integer> menuItems = menuItemIds;

    if (menuItems.contains(R.id.action_valrizo)) {
      Context context = BaseApplication.instance;

      Stack<FilterState> homeStack = new Stack<>();
      FilterState homeState = new FilterState(0, false, "");
      homeState.dirty = true;
      homeState.visible = false;
      homeStack.add(homeState);
      homeState.title = context.getString(R.string.app_name_title);
      homeState.pending = true;
      // The region-demand button shows where the show_region_demand resource turns it on.
      homeState.loading = UpdateFlags.tracking;
      tabStacks.add(homeStack);
    }

    if (menuItems.contains(R.id.action_products)) {
      Context context = BaseApplication.instance;

      Stack<FilterState> categoryStack = new Stack<>();
      FilterState categoryState =
          new FilterState(1, false, context.getString(R.string.label_bottom_nav_products));
      categoryState.dirty = true;
      categoryState.visible = false;
      categoryStack.add(categoryState);
      categoryState.pending = true;
      tabStacks.add(categoryStack);
    }

    if (menuItems.contains(R.id.action_campaigns)) {
      Stack<FilterState> campaignStack = new Stack<>();
      FilterState campaignState =
          new FilterState(2, false, getString(R.string.label_bottom_nav_campaigns));
      campaignState.visible = false;
      campaignState.pending = true;
      campaignStack.add(campaignState);
      tabStacks.add(campaignStack);
    }

    if (menuItems.contains(R.id.action_search)) {
      Stack<FilterState> searchStack = new Stack<>();
      FilterState searchState =
          new FilterState(4, false, getString(R.string.label_bottom_nav_search));
      searchState.visible = false;
      searchState.pending = true;
      searchStack.add(searchState);
      tabStacks.add(searchStack);
    }

    this.tabStacks = tabStacks;

    List<Integer> menuItems2 = menuItemIds;
    // Tag stacks start with each tab's root screen name. Unlike the toolbar stacks, the cart also
    // gets an entry.
    List<Stack<String>> tabTagStacks = new ArrayList<>();

    if (menuItems2.contains(R.id.action_valrizo)) {
      Stack<String> homeStack = new Stack<>();
      homeStack.add("HomeFragment");
      tabTagStacks.add(homeStack);
    }

    if (menuItems2.contains(R.id.action_products)) {
      Stack<String> categoryStack = new Stack<>();
      categoryStack.add("CategoryTreeFragment");
      tabTagStacks.add(categoryStack);
    }

    if (menuItems2.contains(R.id.action_campaigns)) {
      Stack<String> campaignStack = new Stack<>();
      campaignStack.add("CampaignsFragment");
      tabTagStacks.add(campaignStack);
    }

    if (menuItems2.contains(R.id.action_search)) {
      Stack<String> searchStack = new Stack<>();
      searchStack.add("SearchFragment");
      tabTagStacks.add(searchStack);
    }

    if (menuItems2.contains(R.id.action_cart)) {
      Stack<String> cartStack = new Stack<>();
      cartStack.add("CartFragment");
      tabTagStacks.add(cartStack);
    }

    this.tabTagStacks = tabTagStacks;

    // userFromIntent becomes true whenever the "user" extra is present, even if it has no inner
    // user.
    if (getIntent() != null && getIntent().getParcelableExtra("user") != null) {
      UserInfo ui = getIntent().getParcelableExtra("user");

      if (ui != null) {
        this.userInfo = getIntent().getParcelableExtra("user");

        if (ui.getUser() != null) {
          setUser(ui.getUser());
        }
      }

      userFromIntent = true;
    }

    bottomNavigation.setItemIconTintList(null);

    BottomNavigationMenuView menu = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);

    // Turns off the design library's private shifting mode through reflection, then sets each
    // item's checked state again so the views refresh. If the field or access is missing, the
    // error is only logged and the default look stays.
    try {
      Field field = menu.getClass().getDeclaredField("mShiftingMode");
      field.setAccessible(true);
      field.setBoolean(menu, false);
      field.setAccessible(false);
      for (int i = 0; i < menu.getChildCount(); i++) {
        BottomNavigationItemView item = (BottomNavigationItemView) menu.getChildAt(i);
        item.setChecked(item.getItemData().isChecked());
      }
    } catch (NoSuchFieldException e) {
      Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field");
    } catch (IllegalAccessException e) {
      Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode");
    }
    // The cart badges are inflated into menu item index 4.
    BottomNavigationItemView itemView = (BottomNavigationItemView)
        ((BottomNavigationMenuView) bottomNavigation.getChildAt(0)).getChildAt(4);
    View badge = LayoutInflater.from(this)
        .inflate(R.layout.notification_badge_layout, itemView, true);
    cartBadgeTextView = badge.findViewById(R.id.notification_badge);
    cartBadgeSecondTextView = badge.findViewById(R.id.notification_badge2);
    cartBadgeTextView.setVisibility(View.GONE);
    cartBadgeSecondTextView.setVisibility(View.GONE);

    bottomNavigation.setOnNavigationItemSelectedListener(menuItem -> {
      // The cart opens as an overlay. Returning false keeps the selection highlight on the current
      // tab, since the cart has no page.
      if (menuItem.getItemId() == R.id.action_cart) {
        openCart();
        return false;
      } else {

        if (menuItem.getItemId() == R.id.action_search
            && RemoteConfigHelper.isShowRecommendations()) {
          handler.removeCallbacks(searchRunnable);
          handler.postDelayed(searchRunnable, 300);
        }

        // The menu position is used as the pager position. This holds for the items ahead of the
        // cart, because the cart has no page.
        selectTab(menuItemIds.indexOf(menuItem.getItemId()));

        if (selectedItemIds.add(menuItem.getItemId()) && !getCurrentTagStack().isEmpty()) {
          BaseApplication.getConfigHelper().trackScreen(getCurrentTagStack().peek());
        }
      }

      return true;
    });

    if (additionMode) {
      startAdditionMode(additionOrderInfo);
      setAdditionMode(additionMode);
    }

    savedState = savedInstanceState;

    // On a restored tablet, the saved addition order wins over the intent and restarts addition
    // mode.
    if (savedInstanceState != null && tablet) {
      additionOrderInfo = (OrderInfo) savedInstanceState.getSerializable("ARG_ORDER_INFO");
      additionMode = savedInstanceState.getBoolean("ARG_ADDITION_MODE", false);

      if (additionOrderInfo != null) {
        startAdditionMode(additionOrderInfo);
        setAdditionMode(additionMode);
      }
    }

    boolean show = getResources().getBoolean(R.bool.show_logo_on_header);

    coloredTitleTextView.setVisibility(show ? View.GONE : View.VISIBLE);
    topToolbarLayout.setVisibility(View.GONE);

    bigLogoImageView.setVisibility(show ? View.VISIBLE : View.GONE);

    deleteImageView.setColorFilter(getResources().getColor(R.color.cart_item_checkbox_color),
        PorterDuff.Mode.SRC_IN);

    // With a pending deep link, only that link is handled and the tabs are built later on demand.
    // Without one, the tabs are built immediately.
    if (DeepLinkHandler.getInstance().hasPendingResult()) {
      handleBannerAction(DeepLinkHandler.getInstance().pendingResult);
      // The home feed, which loads the cart the opened pages wait for, is not built here.
      presenter.refreshCart();
    } else {
      showRootTabs();
    }

    if (AppUtils.isValidUri(getIntent().getData())) {
      presenter.loadContent(getIntent().getData().toString());
    }

    // Extras are removed before the cart opens, so a recreated activity reading the same intent
    // won't open it again.
    if (openCartPage) {
      clearLaunchExtras();
      openCart();
    }

    if (!getResources().getBoolean(R.bool.has_notifications_page)) {
      clNotification.setVisibility(View.INVISIBLE);
    } else {
      presenter.updateUnreadMessageCount(this);
    }

    // Each message resource id posted by the presenter is shown as text.
    presenter.messageResId.observe(this, integer -> showMessage(getString(integer)));
  }

  @Override public void onDestroy() {
    // The delayed screen log is cancelled before teardown so it can't run against a destroyed
    // activity.
    if (refreshHandler != null && refreshRunnable != null) {
      refreshHandler.removeCallbacks(refreshRunnable);
    }

    super.onDestroy();

    if (shortfallDialog != null && shortfallDialog.isVisible()) {
      shortfallDialog.dismiss();
    }
  }

  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // A pending deep link takes priority over the intent's data URI. It is cleared after handling,
    // whatever the branch did with it.
    if (DeepLinkHandler.getInstance().hasPendingResult()) {
      handleBannerAction(DeepLinkHandler.getInstance().pendingResult);

      DeepLinkHandler.getInstance().pendingResult = null;
    } else if (AppUtils.isValidUri(intent.getData())) {
      presenter.loadContent(intent.getData().toString());
    }

    // Only a true value sets the flag, and onResume, which follows onNewIntent, consumes it. A
    // false value leaves any earlier request in place.
    if (intent.hasExtra("ARG_QUIT_ADDITION_MODE")) {
      if (intent.getBooleanExtra("ARG_QUIT_ADDITION_MODE", true)) {
        quitAdditionOnResume = intent.getBooleanExtra("ARG_QUIT_ADDITION_MODE", true);
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // Request code 13 is the customer-service call, handled here. Any other code goes to the
    // current tab's child fragment only, not to overlays.
    if (requestCode != 13) {
      Fragment fragment = getCurrentChildFragment();
      if (fragment != null) {
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    } else {
      if (grantResults.length > 0) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // Spaces are stripped from the phone resource to build a tel: URI. If the call is
          // refused at runtime, the SecurityException is logged instead of crashing.
          String url = "tel:" + getString(R.string.customer_service_phone).replace(" ", "");
          Intent intent = new Intent(Intent.ACTION_CALL);
          intent.setData(Uri.parse(url));
          try {
            startActivity(intent);
          } catch (SecurityException se) {
            timber.log.Timber.e(se);
          }
        }
      }
    }
  }

  @Override public void onResume() {
    super.onResume();

    // Leaving addition mode is deferred to here because onNewIntent only records the request.
    if (quitAdditionOnResume) {
      exitAdditionMode();
      quitAdditionOnResume = false;
    }

    // Logs the visible page's screen view one second after each resume, replacing the stored
    // handler and runnable.
    refreshHandler = new Handler();
    refreshRunnable = () -> {
      BaseHomeFragment fragment = getOverlayFragment();

      if (fragment == null) {
        fragment = getCurrentChildFragment();
      }

      if (fragment != null) fragment.logScreenView();
    };

    refreshHandler.postDelayed(refreshRunnable, 1000L);
  }

  @Override public void onSaveInstanceState(Bundle outState) {

    // Tablet only. Each attached root fragment is stored under the title of its menu item, and the
    // cart position is skipped so the key matches what initRootFragments looks up for the same
    // position. The current pager index and any addition order are saved alongside.
    if (tablet) {
      int index = 0;
      for (HomeRootFragment fragment : rootFragments) {
        if (fragment != null && fragment.isAdded()) {
          if (bottomNavigation.getMenu().getItem(index).getItemId() == R.id.action_cart) {
            index++;
          }
          getSupportFragmentManager().putFragment(outState,
              bottomNavigation.getMenu().getItem(index).getTitle().toString(), fragment);
          index++;
        }
      }
      outState.putInt("ARG_CURRENT_INDEX", viewPager.getCurrentItem());
      if (additionOrderInfo != null) {
        outState.putSerializable("ARG_ORDER_INFO", additionOrderInfo);
        outState.putBoolean("ARG_ADDITION_MODE", additionMode);
      }
    }

    super.onSaveInstanceState(outState);
  }

  @Override public void onStart() {
    super.onStart();

    // Registers for bus events while started; onStop unregisters, so both must stay paired.
    AppUtils.getBus().register(this);
  }

  @Override public void onStop() {
    super.onStop();

    AppUtils.getBus().unregister(this);
  }

  @OnClick public void openCart() {
    // Passes the addition order, which is null outside addition mode.
    showFragment(CartFragment.newInstance(additionHelper.orderInfo));
  }

  @Subscribe(tags = @Tag("TAG_ORDER_CANCELLED"), thread = EventThread.MAIN_THREAD)
  public void orderCancelled(ItemIdHolder holder) {
    // Leaves addition mode only when the cancelled order's id equals the id of the order being
    // extended.
    if (additionHelper.orderInfo != null) {
      if (additionHelper.orderInfo.getLine().getId().equals(holder.itemId)) {
        exitAdditionMode();
      }
    }
  }

  /**
   * The full-screen container takes priority. The regular overlay is checked only when the
   * full-screen one is empty. A found fragment that is not user-visible, or not a
   * BaseHomeFragment, gives null.
   */
  public final BaseHomeFragment getOverlayFragment() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_home_full_overlay);

    if (fragment == null) {
      fragment = getSupportFragmentManager().findFragmentById(R.id.fl_home_overlay);
    }

    if (fragment != null && fragment.getUserVisibleHint() &&
        fragment instanceof BaseHomeFragment) {
      return (BaseHomeFragment) fragment;
    }

    return null;
  }

  /**
   * Unlike showFragment, an existing page of the same class is not removed first.
   */
  public void pushFullScreenFragment(BaseHomeFragment fragment) {
    pushScreen(fragment.getClass().getSimpleName(), true);
    AppUtils.addFragment(getSupportFragmentManager(), fragment, R.id.fl_home_full_overlay,
        false);
  }

  public void addFragmentWithAnimation(BaseHomeFragment fragment, @AnimRes int anim,
      @AnimRes int animY) {
    pushScreen(fragment.getClass().getSimpleName(), true);

    FragmentManager fragmentManager = getSupportFragmentManager();

    if (fragmentManager != null) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // The same animations are used for adding and for popping.
      transaction.setCustomAnimations(anim, animY, anim, animY);
      transaction.add(R.id.fl_home_full_overlay, fragment);
      transaction.commitAllowingStateLoss();
    }
  }

  /**
   * Clears this activity's addition fields and informs the presenter. The helper's views and flag
   * are left untouched here, unlike exitAdditionMode.
   */
  @Subscribe(tags = @Tag("TAG_QUIT_ORDER_ADDITION_MODE"), thread = EventThread.MAIN_THREAD)
  public void quitAdditionMode(EmptyHolder event) {
    additionOrderInfo = null;
    additionMode = false;
    presenter.exitAdditionalOrder();
  }

  /**
   * Keeps at most one overlay page per class. An existing instance is removed, and the first
   * pendingHistory state equal to its home item is dropped; the break stops the loop right after
   * removal, so the iteration never continues over the changed stack. The new page is then
   * recorded and added to fl_home_overlay.
   */
  public void showFragment(BaseHomeFragment fragment) {
    Class<? extends BaseHomeFragment> clazz = fragment.getClass();

    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    for (int i = 0; i < fragments.size(); i++) {
      Fragment f = fragments.get(i);

      if (f.getClass().equals(clazz)) {
        BaseHomeFragment currentFragment = (BaseHomeFragment) f;
        removeFragmentTransaction(currentFragment, false);

        for (FilterState state : pendingHistory) {
          if (state.equals(currentFragment.getHomeItem())) {
            pendingHistory.remove(state);
            break;
          }
        }
      }
    }

    recordFragment(fragment, true);
    AppUtils.addFragment(getSupportFragmentManager(), fragment, R.id.fl_home_overlay, false);
  }

  /**
   * With commit set, an existing tag moves to the top instead of being duplicated. For example,
   * [HomeFragment, ProductListFragment, CartFragment] plus ProductListFragment becomes
   * [HomeFragment, CartFragment, ProductListFragment]. The tag is then sent to both analytics and
   * the config helper.
   */
  public final void pushScreen(String key, boolean commit) {
    if (getCurrentTagStack().contains(key) && commit) {
      getCurrentTagStack().remove(key);
    }

    getCurrentTagStack().add(key);
    trackScreen(key);
    BaseApplication.getConfigHelper().trackScreen(key);
  }

  public final BaseHomeFragment getCurrentChildFragment() {
    Fragment fragment = null;
    FragmentManager fragmentManager = currentTabFragmentManager();

    if (fragmentManager != null) {
      fragment = fragmentManager.findFragmentById(R.id.cl_base_child_layout);
    }

    // A fragment that is not user-visible, or not a BaseHomeFragment, gives null.
    if (fragment != null && fragment.getUserVisibleHint() &&
        fragment instanceof BaseHomeFragment) {
      return (BaseHomeFragment) fragment;
    }

    return null;
  }

  /**
   * Builds the root list on demand, without an adapter, so that get(index) has an entry. Returns
   * null until that root is attached to the pager.
   */
  public final FragmentManager currentTabFragmentManager() {
    int index = viewPager.getCurrentItem();

    if (rootFragments.isEmpty()) {
      initRootFragments(null);
    }

    Fragment fragment = rootFragments.get(index);

    if (fragment.isAdded()) {
      return fragment.getChildFragmentManager();
    }

    return null;
  }

  /**
   * Only the intent is changed. The launch flags already read into fields keep their values.
   */
  public final void clearLaunchExtras() {
    Intent intent = getIntent();

    if (intent != null) {
      intent.removeExtra("ARG_OPEN_PRODUCTS_PAGE");
      intent.removeExtra("ARG_OPEN_ORDERS_PAGE");
      intent.removeExtra("ARG_OPEN_CART_PAGE");
      intent.removeExtra("ARG_ADDITION_MODE");
      intent.removeExtra("ARG_ORDER_INFO");
    }
  }

  /**
   * Starts the server-side addition request and marks the helper active right away, without
   * waiting for the response. The order and its line id must be non-null, since the id is unboxed.
   * The creation date is formatted as dd.MM.yyyy into the information text, and subscribers are
   * then told that addition mode began.
   */
  public void startAdditionMode(OrderInfo orderInfo) {
    HomeActivityPresenter homePresenter = presenter;
    Long orderId = orderInfo.getLine().getId();
    LoadingManager loadingManager = LoadingManager.getInstance();
    OrderRepository orderRepository = OrderRepository.getInstance();
    long orderIdValue = orderId;
    loadingManager.subscribe(orderRepository.orderService.startAdditionalOrderMode(orderIdValue),
        response -> homePresenter.onSuccess(response),
        new HomeErrorHandler(homePresenter));

    additionOrderInfo = orderInfo;
    additionHelper.orderInfo = orderInfo;
    additionHelper.additionModeActive = true;

    String date =
        String.format(additionHelper.context.getString(R.string.order_addition_information),
            new SimpleDateFormat("dd.MM.yyyy").format(orderInfo.getLine().getCreationDate()));

    additionHelper.additionInfoTextView.setText(date);
    AppUtils.getBus().post("TAG_ENTER_ORDER_ADDITION_MODE", new EmptyHolder());
  }

  /**
   * Creates one root per non-cart menu item. On a restored tablet, the fragment saved under that
   * item's title is reused, and its menu position and reselect listener are set again, because the
   * listener is not restored with the fragment.
   */
  public final void initRootFragments(Bundle savedState) {

    if (!rootFragments.isEmpty()) rootFragments.clear();

    for (int i = 0; i < bottomNavigation.getMenu().size(); i++) {
      if (bottomNavigation.getMenu().getItem(i).getItemId() != R.id.action_cart) {
        HomeRootFragment fragment = null;

        if (tablet && savedState != null) {
          fragment = (HomeRootFragment) getSupportFragmentManager().getFragment(savedState,
              bottomNavigation.getMenu().getItem(i).getTitle().toString());
        }

        if (fragment != null) {
          fragment.viewPagerIndex = i;
          fragment.listener = this::onNavigationItemReselected;
          rootFragments.add(fragment);
        } else {
          rootFragments.add(
              HomeRootFragment.newInstance(bottomNavigation.getMenu().getItem(i).getItemId(),
                  i, this::onNavigationItemReselected));
        }
      }
    }
  }

  /**
   * Valid only after onCreate has built the stacks and while the current item has a stack.
   */
  public final Stack<FilterState> getCurrentTabStack() {
    return tabStacks.get(viewPager.getCurrentItem());
  }

  public final Stack<String> getCurrentTagStack() {
    return tabTagStacks.get(viewPager.getCurrentItem());
  }
}
