/*
 * Builds the home screen and keeps it in step with presenter results and bus events. The view
 * lifecycle drives the presenter: onViewCreated sets up the lists and calls loadData, which
 * requests the slider and shopping-list banners, the shopping lists and, when the activity flag
 * allows, unrated orders. The presenter answers through the HomeView callbacks here (showBanners,
 * onShoppingListsLoaded, showTimeSlots, updateUserInfo and others), which fill the views and
 * adapters. Scroll and tab changes measure visible rectangles against the shared globalRect to
 * decide when to reload pages and record product and banner impressions. Bus subscriptions are
 * registered in onCreateView and removed in onDestroyView, so events are handled only while views
 * are bound.
 */
package com.valrizo.selrozo.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fentavio.peltedor.PeltedorInit;
import com.fentavio.peltedor.PeltedorSegmentation;
import com.fentavio.peltedor.PeltedorView;
import com.google.android.material.tabs.TabLayout;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.AccountFragment;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.custom.CustomNestedScrollView;
import com.valrizo.selrozo.custom.CustomRecyclerView;
import com.valrizo.selrozo.custom.WrapHeightViewPager;
import com.valrizo.selrozo.data.common.model.TimeSlotInterval;
import com.valrizo.selrozo.data.common.model.TimeSlots;
import com.valrizo.selrozo.data.model.DeliveryModel;
import com.valrizo.selrozo.data.model.ServiceArea;
import com.valrizo.selrozo.data.model.converter.ProductConverter;
import com.valrizo.selrozo.data.model.request.BannerRequest;
import com.valrizo.selrozo.data.model.response.Banner;
import com.valrizo.selrozo.data.model.response.User;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.order.SimpleOrderFeedback;
import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;
import com.valrizo.selrozo.data.user.model.UserInfo;
import com.valrizo.selrozo.fragment.MoneyLandingPageFragment;
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment;
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import app.di.home.HomeErrorLogger;
import app.di.home.HomePeltedorListener;
import app.di.home.NoOpErrorHandler;
import app.ui.adapter.BannerAdapter;
import app.ui.adapter.BannerPagerAdapter;
import app.ui.adapter.ShoppingListAdapter;
import app.ui.adapter.ShoppingListPagerAdapter;
import app.ui.adapter.UnratedOrderAdapter;
import app.analytics2.AnalyticsTracker;
import app.analytics2.WebStatsTracker;
import app.events.DeliveryHolder;
import app.events.EmptyHolder;
import app.events.FavoriteAddedEvent;
import app.events.FavoriteRemovedEvent;
import app.events.FlagHolder;
import app.events.ShoppingCartHolder;
import app.events.UserInfoHolder;
import app.home.navigation.FilterState;
import app.ui.GridSpacingDecoration;
import app.util.PreferencesHandler;
import app.util.RemoteConfigHelper;
import app.util.SafeClickListener;
import app.network.LoadingManager;
import app.di.service.BannerServiceHolder;
import app.deeplink.DeepLinkHandler;
import common.core.app.view.HomeView;
import app.util.AppUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class HomeFragment extends BaseHomeFragment implements HomeView,
		SwipeRefreshLayout.OnRefreshListener, HasAndroidInjector {

	/**
	 * Formats a date as its full weekday name in Turkish; showTimeSlots uses it unless the date is
	 * today or tomorrow.
	 */
	public final SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEEE", new Locale("tr"));
	/**
	 * Set by updateUserInfo from the location info; null means no area is chosen, which hides the
	 * time-slot row, shows the select-district prompt and adds no area segmentation tag.
	 */
	public String deliveryAreaName;
	/**
	 * Visible rectangle of the main scroll view, shared with both shopping-list adapters and used
	 * as the reference area for every visibility-percent check.
	 */
	public Rect globalRect = new Rect();
	public HomePresenter presenter;
	public ShoppingListAdapter shoppingListAdapter;
	public ShoppingListPagerAdapter shoppingListPagerAdapter;

	public UnratedOrderAdapter unratedOrdersAdapter;
	/**
	 * Ids of slider banners whose promotion view has been tracked, so each is reported once until
	 * enableBanner clears the set.
	 */
	public HashSet<Long> shownBannerIds = new HashSet<Long>();
	public List<ShoppingListInfo> shoppingLists;
	public Unbinder unbinder;
	public UserInfo userInfo;
	public DispatchingAndroidInjector<Object> adapterHolder;
	/**
	 * Hides the cart status bar when run; onDestroyView removes any pending post of it from
	 * cartStatusLayout before the views are unbound.
	 */
	public Runnable hideCartStatusRunnable = () -> {
		if (this.cartStatusLayout!= null) this.cartStatusLayout.setVisibility(View.GONE);
	};

    @BindView(R.id.cart_status_layout)
    public RelativeLayout cartStatusLayout;
    @BindView(R.id.tv_account_name)
    public TextView tvAccountName;
    @BindView(R.id.tv_delivery_area)
    public TextView tvDeliveryArea;
    @BindView(R.id.tv_delivery_area_title)
    public TextView tvDeliveryAreaTitle;
    @BindView(R.id.view_account_button)
    public View viewAccountButton;
    @BindView(R.id.view_delivery_area_button)
    public View viewDeliveryAreaButton;
    @BindView(R.id.main_scroll_view)
    public CustomNestedScrollView mainScrollView;
    @BindView(R.id.shopping_lists_recycler_view)
    public CustomRecyclerView shoppingListsRecyclerView;
    @BindView(R.id.shopping_lists_banner_recycler_view)
    public CustomRecyclerView shoppingListsBannersRecyclerView;
    @BindView(R.id.tabbed_shopping_lists_pager)
    public WrapHeightViewPager tabbedShoppingListsPager;
    @BindView(R.id.shopping_list_tabs)
    public TabLayout shoppingListTabs;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.unrated_orders_recyclerview)
    public RecyclerView unratedOrdersRecyclerView;
    @BindView(R.id.money_linear_layout)
    public LinearLayout moneyLinearLayout;
	@BindView(R.id.deliveryTitleTextView)
	public TextView deliveryTitleTextView;
	@BindView(R.id.deliveryTimeTextView)
	public TextView deliveryTimeTextView;
	@BindView(R.id.time_slot_available_group)
	public Group timeSlotAvailableGroup;
	@BindView(R.id.deliveryIconImageView)
	public ImageView deliveryIconImageView;
	@BindView(R.id.timeSlotUnavailableTextView)
	public TextView timeSlotUnavailableTextView;
	@BindView(R.id.lay_time_slot)
	public View layoutTimeSlot;
    @BindView(R.id.storylView)
    public PeltedorView peltedorView;
	@BindView(R.id.banner_pager)
	public WrapHeightViewPager bannerSliderPager;
	@BindView(R.id.banner_indicator)
	public CircleIndicator bannerIndicator;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

	/**
	 * Refreshes all remote content. The two banner calls and the later presenter calls start
	 * independently, and their subscriptions go into the presenter's disposables.
	 */
	public final void loadData() {
	    FirebaseRemoteConfig configHelper = FirebaseRemoteConfig.getInstance();
        // A zero minimum interval asks Remote Config to fetch without relying on its cache.
        // activate runs without waiting for this fetch, so it applies whichever values were
        // fetched before it runs.
        configHelper.fetch(0L).addOnCompleteListener(RemoteConfigHelper::logConfigFetched);
        configHelper.activate().addOnCompleteListener(RemoteConfigHelper::logConfigActivated);

        // Stops the pull-to-refresh spinner at once rather than waiting for the requests to
        // finish.
        swipeRefreshLayout.setRefreshing(false);
		HomePresenter homePresenter = presenter;

		BannerRequest sliderRequest = new BannerRequest();
		sliderRequest.setPlaceholder("HOME_SCREEN_SLIDER");
		LoadingManager sliderLoadingManager = LoadingManager.getInstance();
		// The banner service holder is created lazily on first use and then shared through its
		// static field.
		if (BannerServiceHolder.instance == null) {
			BannerServiceHolder.instance = new BannerServiceHolder();
		}
		// The HOME_SCREEN_SLIDER placeholder selects the banners that go to showBannerSlider;
		// errors go to HomeErrorLogger instead of the user.
		homePresenter.disposables.add(sliderLoadingManager.execute(
				BannerServiceHolder.instance.bannerService.getBanners(sliderRequest),
				response -> homePresenter.showBannerSlider(response), new HomeErrorLogger(homePresenter)));

		BannerRequest shoppingListRequest = new BannerRequest();
		shoppingListRequest.setPlaceholder("SHOPPING_LIST_SLIDER_1");
		LoadingManager shoppingListLoadingManager = LoadingManager.getInstance();
		if (BannerServiceHolder.instance == null) {
			BannerServiceHolder.instance = new BannerServiceHolder();
		}
		// The SHOPPING_LIST_SLIDER_1 placeholder feeds showBanners on the presenter, a separate
		// path from the slider above.
		homePresenter.disposables.add(shoppingListLoadingManager.execute(
				BannerServiceHolder.instance.bannerService.getBanners(shoppingListRequest),
				response -> homePresenter.showBanners(response), new HomeErrorLogger(homePresenter)));

		presenter.loadShoppingLists();
		// Unrated orders are fetched only while the activity's userFromIntent flag is set;
		// setStoryVisibility writes that flag.
		if (((HomeActivity)homeActivity).userFromIntent) {
			presenter.loadUnratedOrders();
		}
	}

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so whatever it sets is in place before any
        // lifecycle code reads it.
        AppUtils.inject(this);
        super.onAttach(context);
	}

	@Override
	public void onBackPressed() {
		// This finishes the whole task, then tears down the LoadingManager singleton. Its pending
		// count is cleared and its dialog dismissed, its activity reference is dropped, and the
		// instance is nulled so the next getInstance starts fresh.
		getActivity().finishAffinity();
		LoadingManager loadingManager = LoadingManager.instance;
		if (loadingManager != null) {
			loadingManager.pendingCount.set(0);
			loadingManager.hideLoading();
			LoadingManager current = LoadingManager.instance;
			current.activityRef = null;
		}
		LoadingManager.instance = null;
		DeepLinkHandler.getInstance().activityClass = null;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		unbinder = ButterKnife.bind(this, view);
		// The bus subscription lasts as long as the view; onDestroyView removes it.
		AppUtils.getBus().register(this);
		swipeRefreshLayout.setOnRefreshListener(this);
		// The same refresh colour is passed four times, so every step of the spinner's colour
		// cycle looks the same.
		swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.refresh_color),
				ContextCompat.getColor(getContext(), R.color.refresh_color),
				ContextCompat.getColor(getContext(), R.color.refresh_color),
				ContextCompat.getColor(getContext(), R.color.refresh_color));
		return view;
	}

	@Override
	public void onDestroyView() {
		// Teardown order matters: the bus is unregistered and pending callbacks and auto-scroll
		// are stopped while the bound views still exist, and unbind comes last because every line
		// before it touches a bound view.
		super.onDestroyView();
		AppUtils.getBus().unregister(this);
		cartStatusLayout.removeCallbacks(hideCartStatusRunnable);
		bannerSliderPager.stopAutoScroll();

		unbinder.unbind();
	}

	/**
	 * Another screen posts TAG_ORDER_RATED; reloading drops the rated order from the
	 * unrated-orders strip.
	 */
	@Subscribe(thread = EventThread.MAIN_THREAD,
			tags = { @Tag("TAG_ORDER_RATED") }
	)
	public void onOrderRated(EmptyHolder aHolder) {
		presenter.loadUnratedOrders();
	}

	/**
	 * Click handler for the unrated-orders adapter; the item at the clicked position is cast to
	 * SimpleOrderFeedback and opened in the rating screen.
	 */
	public void onOrderFeedbackClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View
			view, int position) {
		SimpleOrderFeedback feedback = (SimpleOrderFeedback)adapter.getData().get(position);
		((HomeActivity)homeActivity).showFragment(RateOrderFragment.newInstance(feedback));
	}

	@Override
	public void onRefresh() {
		// The spinner is turned on here, but loadData switches it off straight away.
		swipeRefreshLayout.setRefreshing(true);
		loadData();
		peltedorView.c(false, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto-scroll runs only between onResume and onStop, matching onStop below and the
		// enableBanner event.
		bannerSliderPager.startAutoScroll();
		// User data is reloaded on every resume, which reaches updateUserInfo and so refreshes the
		// top bar, time slots and segmentation tags.
		presenter.loadUserData();
		peltedorView.c(false, true);
	}

	@Override
	public void onStop() {
		super.onStop();
		bannerSliderPager.stopAutoScroll();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The vertical shopping-list list has nested scrolling turned off so the outer scroll view
		// alone scrolls, and its scroll events drive the impression checks.
		LinearLayoutManager shoppingListsLayoutManager = new LinearLayoutManager(getActivity());
		DividerItemDecoration shoppingListsItemDecoration = new DividerItemDecoration(getActivity(),
				DividerItemDecoration.VERTICAL);
		shoppingListsItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.address_item_divider));
		shoppingListsRecyclerView.addItemDecoration(shoppingListsItemDecoration);
		shoppingListsRecyclerView.setLayoutManager(shoppingListsLayoutManager);
		shoppingListsRecyclerView.setNestedScrollingEnabled(false);
		shoppingListsRecyclerView.setHasFixedSize(true);

		// Shopping-list banners scroll horizontally with uniform spacing from spacing_normal.
		LinearLayoutManager bannersLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
		GridSpacingDecoration itemDecoration =
				new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_normal));
		shoppingListsBannersRecyclerView.addItemDecoration(itemDecoration);
		shoppingListsBannersRecyclerView.setLayoutManager(bannersLayoutManager);
		shoppingListsBannersRecyclerView.setNestedScrollingEnabled(false);
		shoppingListsBannersRecyclerView.setHasFixedSize(true);

		// The snap helper makes the unrated-orders strip settle on one card at a time.
		new PagerSnapHelper().attachToRecyclerView(unratedOrdersRecyclerView);


        unratedOrdersAdapter = new UnratedOrderAdapter(getContext());
        unratedOrdersRecyclerView.setAdapter(unratedOrdersAdapter);
        unratedOrdersAdapter.setOnItemClickListener(this::onOrderFeedbackClick);

        // loadData runs only after the adapters above exist, because presenter callbacks such as
        // showUnratedOrders write into them.
        loadData();

		Context context = getContext();
		// PreferencesHandler is created on demand and reused through its static instance.
		if (PreferencesHandler.instance == null) {
			PreferencesHandler.instance = new PreferencesHandler(context, null);
		}
		SharedPreferences preferences = PreferencesHandler.instance.preferences;
		// The first-open event is sent once per install: after it fires the flag is committed. If
		// the editor is null the flag is never written, so the event fires again on the next view
		// creation.
		if (!(preferences != null && preferences.getBoolean("KEY_WIS_ENTEGRATED", false))) {
			WebStatsTracker.INSTANCE.tracker.createEvent("AppFirstOpen");
			Context preferencesContext = getContext();
			if (PreferencesHandler.instance == null) {
				PreferencesHandler.instance = new PreferencesHandler(preferencesContext, null);
			}
			SharedPreferences.Editor editor = PreferencesHandler.instance.editor;
			if (editor != null) {
				editor.putBoolean("KEY_WIS_ENTEGRATED", true);
				editor.commit();
			}
		}

        // The delivery-area button is blocked while order addition mode is active, showing an
        // error dialog instead of opening the preference screen.
        viewDeliveryAreaButton.setOnClickListener(new SafeClickListener(1000, v -> {
            if (((HomeActivity)homeActivity).isAdditionModeActive()) {
                showErrorMessage(getString(R.string.addition_order_is_active_dialog_info));
            } else {
                ((HomeActivity)homeActivity).pushFullScreenFragment(DeliveryPreferenceFragment.newInstance());
            }
            return null;
        }));

        viewAccountButton.setOnClickListener(new SafeClickListener(1000, v -> onAccountClick(v)));

		// The Peltedor font is applied only while the fragment is attached and the font resolves.
		if (getActivity() != null && getContext() != null && isAdded()) {
			Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.rubik_regular);
			if (typeface != null) {
				peltedorView.setStoryGroupTextTypeface(typeface);
			}
		}
		// Segmentation is set up here before any user data arrives, so with a null userInfo it
		// holds only the order tag; updateUserInfo rebuilds it later.
		peltedorView.setPeltedorListener(new HomePeltedorListener(this));
		updatePeltedorSegmentation();
		// The screen is also tracked by name through the config helper, apart from logScreenView.
		BaseApplication.getConfigHelper().trackScreen("Home");
	}

    /**
     * Copies the cart quantities into the product data of each inner product adapter, in both the
     * vertical lists and the tabbed pager, and redraws each one. Either adapter may still be null
     * when no lists have loaded yet.
     */
    @Override
    public void updateCartInfo(CartInfo cartInfo) {
        if (shoppingListAdapter != null) {
            shoppingListAdapter.productAdapters.values()
                    .forEach(
                            adapter -> {
                                ProductConverter.fillCartInfo(adapter.getData(), cartInfo);
                                adapter.notifyDataSetChanged();
                            }
                    );
        }
        if (shoppingListPagerAdapter != null) {
            shoppingListPagerAdapter.adaptersByPosition.values()
                    .forEach(
                            adapter -> {
                                ProductConverter.fillCartInfo(adapter.getData(), cartInfo);
                                adapter.notifyDataSetChanged();
                            }
                    );
        }
    }

    @Override
    public void showGeneralError() {
        if (getActivity() != null && isAdded()) {
            AppUtils.showErrorDialog(getContext(), getContext().getString(R.string.error_message_general));
        }
    }

    /**
     * Time slots are requested on every list load, before the lists are processed.
     */
    @Override
    public void onShoppingListsLoaded(List<ShoppingListInfo> lists, @Nullable CartInfo cartInfo) {
        presenter.loadTimeSlots();
        // A failed or empty home-page request gives null lists, shown as an empty list.
        if (lists == null) lists = new ArrayList<>();
	    // When recommendations are enabled, the first list with custom id RECOMMENDATION is taken
	    // off the home lists, stripped of its banner and posted on the bus with the cart info for
	    // another screen. The loop breaks right after the removal, so the for-each iterator never
	    // advances past the structural change.
	    if (RemoteConfigHelper.isShowRecommendations()) {
            for (ShoppingListInfo list : lists) {
                if ("RECOMMENDATION".equals(list.getCustomId())) {
                    lists.remove(list);
                    list.setBanner(null);
                    AppUtils.getBus().post("TAG_RECOMMENDATIONS_SHOPPING_LIST_RECEIVED"
                            , new ShoppingCartHolder(list, cartInfo)
                    );
                    break;
                }
            }
        }

        shoppingLists = lists;
		// A new adapter is built on each load. Add-to-cart clicks in its rows go straight to
		// presenter.addToCart with all six values.
		shoppingListAdapter = new ShoppingListAdapter(shoppingLists, cartInfo,
				homeActivity,
				(productId, productQuantity, productUnitCount, position, listName, shoppingListName) ->
					presenter.addToCart(productId, productQuantity, productUnitCount, position, listName, shoppingListName),
				this);
		RecyclerView recyclerView = shoppingListsRecyclerView;
		shoppingListAdapter.bindToRecyclerView(recyclerView);
		shoppingListsRecyclerView.setAdapter(shoppingListAdapter);
		// The scroll, focus and visibility listeners are attached only here, so impression
		// tracking starts after the first list load. onMainScrollChanged relies on this, because
		// it uses shoppingListAdapter without a null check.
		shoppingListsRecyclerView.setAnalyticDataListener(this::onProductsVisible);
		mainScrollView.setFocusedViewListener(this::onFocusedViewsChanged);
		// The scroll view's visible rectangle is captured once here and handed to the scroll view;
		// onMainScrollChanged and the banner listener pass it to the adapters, and the banner
		// listener also refreshes it.
		mainScrollView.getGlobalVisibleRect(globalRect);
		mainScrollView.setGlobalRect(globalRect);
		mainScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onMainScrollChanged);
	}

    /**
     * Null or empty input hides both the pager and its tabs. Otherwise a fresh pager adapter is
     * built, starting at page 0, and the tabs are bound to the pager.
     */
    @Override
    public void showShoppingLists(List<ShoppingListInfo> shoppingListsWithBanners, CartInfo cartInfo) {
	    if (shoppingListsWithBanners == null || shoppingListsWithBanners.isEmpty()) {
	        tabbedShoppingListsPager.setVisibility(View.GONE);
	        shoppingListTabs.setVisibility(View.GONE);
        } else {
	        tabbedShoppingListsPager.setVisibility(View.VISIBLE);
	        shoppingListTabs.setVisibility(View.VISIBLE);
            // Swiping is off, so pages change only through the tabs.
            tabbedShoppingListsPager.setSwipeable(false);
            shoppingListPagerAdapter = new ShoppingListPagerAdapter(homeActivity, shoppingListsWithBanners, cartInfo, 0,
                    (productId, productQuantity, productUnitCount, position, listName, shoppingListName) ->
                        presenter.addToCart(productId, productQuantity, productUnitCount, position, listName, shoppingListName),
                    this);
            tabbedShoppingListsPager.setAdapter(shoppingListPagerAdapter);
            shoppingListTabs.setupWithViewPager(tabbedShoppingListsPager);
            shoppingListTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The adapter tracks the selected tab, and the new page is reloaded only when
                    // getVisiblePercent of the pager against globalRect is 100 or more.
                    shoppingListPagerAdapter.currentPosition = tab.getPosition();
                    Rect pagerGlobalRect = new Rect();
                    tabbedShoppingListsPager.getGlobalVisibleRect(pagerGlobalRect);
                    int visibleHeight = AppUtils.getVisiblePercent(globalRect, pagerGlobalRect, tabbedShoppingListsPager, false);
                    if (visibleHeight >= 100) {
                        shoppingListPagerAdapter.reloadPage(tabbedShoppingListsPager.getCurrentItem());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

    }

    /**
     * Handles rectangles keyed by the names onMainScrollChanged stores: shopping_list asks the
     * vertical list to report items inside globalRect, and tabbed_list reloads the current pager
     * page only when fully visible by the same 100 rule as tab selection. Other keys are ignored.
     */
    public final void onFocusedViewsChanged(HashMap<String, Rect> focusedViewsMap) {
        for (Map.Entry<String, Rect> entry : focusedViewsMap.entrySet()) {
            int visibleHeight;
            switch (entry.getKey()) {
                case "shopping_list": {
                    shoppingListsRecyclerView.notifyVisibleItemsInRect(globalRect);
                    break;
                }
                case "special_list": {
                    throw new NullPointerException();
                }
                case "tabbed_list": {
                    visibleHeight = AppUtils.getVisiblePercent(globalRect, entry.getValue(), tabbedShoppingListsPager, false);
                    if (visibleHeight >= 100) {
                        shoppingListPagerAdapter.reloadPage(tabbedShoppingListsPager.getCurrentItem());
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void showBanners(List<Banner> banners) {
        // The indicator is hidden for null or empty input, yet the adapter is still replaced so
        // the old banners disappear.
        bannerIndicator.setVisibility(banners != null && !banners.isEmpty() ? View.VISIBLE : View.GONE);
	    BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(homeActivity, banners);
	    bannerSliderPager.setAdapter(bannerAdapter);
	    bannerIndicator.setViewPager(bannerSliderPager);
	    // Registering the indicator's observer keeps its dot count in step with the adapter's
	    // data.
	    bannerAdapter.registerDataSetObserver(bannerIndicator.getDataSetObserver());
	    if (banners != null && !banners.isEmpty()) {
	        // The banner on the current page is reported as viewed at once, through a Completable
	        // given to the tracker, and its id is recorded so the change listener will not report
	        // it again.
	        AnalyticsTracker tracker = BaseApplication.getDataHelper();
	        Banner firstBanner = banners.get(bannerSliderPager.getCurrentItem());
	        int firstPosition = bannerSliderPager.getCurrentItem();
	        tracker.subscribeEvent(io.reactivex.Completable.fromAction(() -> tracker
                    .trackPromotionView(firstBanner, firstPosition)));

            shownBannerIds.add(banners.get(bannerSliderPager.getCurrentItem()).getId());
            // On each page change the promotion view is recorded only when more than 70 percent of
            // the pager lies within the freshly measured scroll-view rectangle, and only for ids
            // not already in shownBannerIds.
            bannerSliderPager.setOnBannerChangeListener(position -> {
                mainScrollView.getGlobalVisibleRect(globalRect);
                Rect pagerGlobalRect = new Rect();
                bannerSliderPager.getGlobalVisibleRect(pagerGlobalRect);
                int visibleHeight = AppUtils.getVisiblePercent(globalRect, pagerGlobalRect, bannerSliderPager, false);
                if (visibleHeight > 70) {
                    Banner banner = banners.get(bannerSliderPager.getCurrentItem());
                    if (shownBannerIds.contains(banner.getId())) return;
                    BaseApplication.getDataHelper()
                            .trackPromotionView(banners.get(bannerSliderPager.getCurrentItem()),
                                    bannerSliderPager.getCurrentItem());
                    shownBannerIds.add(banner.getId());
                }
            });
        }
	    // Auto-scroll restarts after each new adapter, even when the list is empty.
	    bannerSliderPager.startAutoScroll();
    }

	@Override
	public void setShoppingListBanners(List<Banner> shoppingListBanners) {
	    // Null or empty hides the horizontal banner list; the adapter is still replaced with the
	    // given list.
	    shoppingListsBannersRecyclerView.setVisibility(shoppingListBanners != null
                && !shoppingListBanners.isEmpty() ? View.VISIBLE : View.GONE);
		BannerAdapter shoppingListsBannerAdapter = new BannerAdapter(homeActivity, shoppingListBanners);

		shoppingListsBannersRecyclerView.setAdapter(shoppingListsBannerAdapter);
	}

    /**
     * Writes the activity flag that loadData reads to decide whether unrated orders are loaded.
     */
    @Override
    public void setStoryVisibility(boolean show) {
        ((HomeActivity)homeActivity).userFromIntent = show;
	}

    @Override
    public void showUnratedOrders(List<SimpleOrderFeedback> unratedOrders) {
	    // Null or empty hides the strip; otherwise the adapter's data is replaced with the new
	    // orders.
	    if (unratedOrders == null || unratedOrders.isEmpty()) {
	        unratedOrdersRecyclerView.setVisibility(View.GONE);
        } else {
	        unratedOrdersRecyclerView.setVisibility(View.VISIBLE);
	        unratedOrdersAdapter.setNewData(unratedOrders);
        }
    }

    /**
     * Returns Unit so it can serve as the SafeClickListener callback; the account screen opens
     * with empty arguments.
     */
    public Unit onAccountClick(View view) {
        Bundle args = new Bundle();
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        ((HomeActivity)homeActivity).showFragment(fragment);
        return null;
    }

    /**
     * Called on every scroll of the main view. It records the current rectangles of the vertical
     * list and, when visible, of the tabbed pager, under the keys onFocusedViewsChanged switches
     * on, then asks the scroll view to update its focused views.
     */
    public void onMainScrollChanged(final NestedScrollView view, int x, int y,
            int previousX, int previousY) {
        Rect tabGlobalVisibleRect = new Rect();
        shoppingListsRecyclerView.getGlobalVisibleRect(tabGlobalVisibleRect);
        mainScrollView.putViewRect("shopping_list", tabGlobalVisibleRect);
        if (tabbedShoppingListsPager.getVisibility() == View.VISIBLE) {
            Rect pagerGlobalRect = new Rect();
            tabbedShoppingListsPager.getGlobalVisibleRect(pagerGlobalRect);
            mainScrollView.putViewRect("tabbed_list", pagerGlobalRect);
            // The pager adapter gets the host and pager rectangles for its own visibility checks;
            // it may still be null when the pager was never filled.
            if (shoppingListPagerAdapter != null) {
                shoppingListPagerAdapter.host = globalRect;
                shoppingListPagerAdapter.bounds = pagerGlobalRect;
            }
        }
        shoppingListAdapter.visibleRect = globalRect;
        mainScrollView.updateFocusedViews();
    }

    /**
     * Favourite changes on other screens refresh the heart state in both list adapters, whichever
     * exist.
     */
    @Subscribe(tags = {
            @Tag("TAG_FAVOURITE_ADDED")},
            thread = EventThread.MAIN_THREAD)
    public void favoriteAdded(FavoriteAddedEvent holder) {
        if (shoppingListAdapter != null) {
            shoppingListAdapter.refreshFavorites();
        }
        if (shoppingListPagerAdapter != null) {
            shoppingListPagerAdapter.refreshFavorites();
        }
    }

    @Subscribe(tags = {
            @Tag("TAG_FAVOURITE_REMOVED")},
            thread = EventThread.MAIN_THREAD)
    public void favoriteRemoved(FavoriteRemovedEvent holder) {
        if (shoppingListAdapter != null) {
            shoppingListAdapter.refreshFavorites();
        }
        if (shoppingListPagerAdapter != null) {
            shoppingListPagerAdapter.refreshFavorites();
        }
    }

    @Override
    public void showMoneyCard(boolean show) {
        // The click listener is set each time the card is shown and opens the money landing page.
        if (show) {
            moneyLinearLayout.setVisibility(View.VISIBLE);
            moneyLinearLayout.setOnClickListener(v -> {
                ((HomeActivity)homeActivity).showFragment(MoneyLandingPageFragment.newInstance());
            });
        } else {
            moneyLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the injected dispatcher so child components can be injected through this fragment.
     */
    @Override
    public AndroidInjector<Object> androidInjector() {
        return adapterHolder;
    }

    @Override
    public FilterState getHomeItem() {
		return null;
	}

    /**
     * Returning false leaves the base class's automatic screen logging off; logScreenView sends
     * the page view to WebStatsTracker instead.
     */
    @Override
    public boolean shouldLogScreen() {
        return false;
    }

	@Override
	public void logScreenView() {
		WebStatsTracker.INSTANCE.trackPageView(this, null);
	}

	@Override
	public void showErrorMessage(String message) {
        // Dialogs are shown only while attached, since a detached fragment has no activity to host
        // them.
        if (getActivity() != null && isAdded()) {
            AppUtils.showErrorDialog(getActivity(), message);
        }
	}

    @Override
    public void showTimeSlots(TimeSlots timeSlots) {
	    // Three cases: no first date or slot shows the unavailable text; instant delivery shows
	    // minutes plus the at-door line with only the minutes in bold; otherwise it shows the day
	    // name and slot with the part after the day name in bold.
	    Date firstAvailableDate = timeSlots.getFirstAvailableDate();
	    TimeSlotInterval firstAvailableTimeSlot = timeSlots.getFirstAvailableTimeSlot();
		boolean deliveryInfo = firstAvailableDate != null && firstAvailableTimeSlot != null;
		if (!deliveryInfo) {
			timeSlotAvailableGroup.setVisibility(View.GONE);
			timeSlotUnavailableTextView.setVisibility(View.VISIBLE);
		} else if (timeSlots.getInstantDelivery()) {
			timeSlotAvailableGroup.setVisibility(View.VISIBLE);
			timeSlotUnavailableTextView.setVisibility(View.GONE);
			// For instant delivery the bold span runs from index 0 to the end of the minutes text,
			// and the text after the newline stays normal.
			String minutesText = getString(R.string.in_minutes, timeSlots.getInstantDeliveryDurationInMins());
			String timeText = minutesText + "\n" + getString(R.string.at_door);
			Spannable spannable = new SpannableStringBuilder(timeText);
			spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, minutesText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			deliveryTimeTextView.setText(spannable);
			deliveryTitleTextView.setText(R.string.instant_delivery_text);
			deliveryIconImageView.setImageResource(R.drawable.ic_green_scooter);
		} else {
			timeSlotAvailableGroup.setVisibility(View.VISIBLE);
			timeSlotUnavailableTextView.setVisibility(View.GONE);
			String dateName = dayNameFormat.format(firstAvailableDate);
			// Today and tomorrow replace the weekday name, so a date two or more days ahead shows
			// as its Turkish weekday.
			if (AppUtils.isToday(firstAvailableDate)) {
				dateName = getString(R.string.today);
			} else if (AppUtils.isTomorrow(firstAvailableDate)) {
				dateName = getString(R.string.tomorrow);
			}
			String timeText = getString(R.string.home_page_time_slot_text,
					dateName, firstAvailableTimeSlot.getTimeSlot());
			Spannable spannable = new SpannableStringBuilder(timeText);
			// The bold span starts at dateName.length(), so it assumes the formatted string begins
			// with dateName; everything after it, including the slot, is bold.
			spannable.setSpan(new StyleSpan(Typeface.BOLD), dateName.length(), timeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			deliveryTimeTextView.setText(spannable);
			deliveryTitleTextView.setText(R.string.closest_delivery_time);
			// The pick-point icon needs both a chosen area and a PICK_POINT area type; otherwise
			// the calendar icon is used.
			if (deliveryAreaName != null && userInfo.getLocationInfo().getServiceAreaObjectType() == ServiceArea.PICK_POINT) {
				deliveryIconImageView.setImageResource(R.drawable.ic_pick_point_white);
            } else {
			    deliveryIconImageView.setImageResource(R.drawable.ic_calendar);
            }
		}
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        // The same UserInfo is shared with the web stats tracker, this fragment and the activity,
        // which also gets the inner user.
        WebStatsTracker.INSTANCE.userInfo = userInfo;
        this.userInfo = userInfo;
        ((HomeActivity)homeActivity).setUser(userInfo.getUser());
        ((HomeActivity)homeActivity).userInfo = userInfo;
        deliveryAreaName = userInfo.getLocationInfo().getFullServiceAreaObjectName();
        // With an area chosen, the time-slot row is shown and the banner's top margin is zero;
        // without one the row is hidden and the margin becomes spacing_normal, so the banner keeps
        // its gap from the top bar.
        if (deliveryAreaName != null) {
            layoutTimeSlot.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams)bannerSliderPager.getLayoutParams()).topMargin = 0;
            // Time slots load for a DISTRICT area unless its delivery model is SHIPMENT, or for a
            // PICK_POINT area; other types keep whatever slots are already shown.
            if (userInfo.getLocationInfo().getServiceAreaObjectType() == ServiceArea.DISTRICT
                    && userInfo.getLocationInfo().getStoreDeliveryModel() != DeliveryModel.SHIPMENT) {
                presenter.loadTimeSlots();
            } else if (userInfo.getLocationInfo().getServiceAreaObjectType() == ServiceArea.PICK_POINT) {
                presenter.loadTimeSlots();
            }
        } else {
            ((ViewGroup.MarginLayoutParams)bannerSliderPager.getLayoutParams()).topMargin =
                    getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            layoutTimeSlot.setVisibility(View.GONE);
        }
		userInfo.getLocationInfo().getStoreDeliveryModel();
		UserInfo user = this.userInfo;
		// Only the third comma-separated part is shown when there are three or more, so "A,B,C"
		// shows "C" while "A,B" shows "A,B"; a null area shows the select-district prompt.
		tvDeliveryArea.setText(deliveryAreaName == null ?
				getString(R.string.select_district) :
				deliveryAreaName.split(",").length >= 3 ?
						deliveryAreaName.split(",")[2] : deliveryAreaName);
		tvDeliveryAreaTitle.setText(deliveryAreaName != null && user.getLocationInfo().getServiceAreaObjectType() == ServiceArea.PICK_POINT ?
                getString(R.string.top_bar_delivery_area_pick_point) :
                getString(R.string.top_bar_delivery_area));
		if (!user.isLoggedIn()) {
			tvAccountName.setText(getString(R.string.login_or_signup));
		} else {
			// For logged-in users an empty first name shows the generic account label; otherwise
			// the name is shown in title case, so "aBC" becomes "Abc" and "x" becomes "X".
			if (TextUtils.isEmpty(user.getUser().getFirstName())) {
				tvAccountName.setText(getString(R.string.my_account));
			} else {
				String firstName = user.getUser().getFirstName();
				// capitalize the first letter, lower-case the rest
				if (firstName == null) {
					firstName = "";
				} else if (firstName.length() == 1) {
					firstName = firstName.toUpperCase();
				} else if (firstName.length() > 1) {
					firstName = firstName.substring(0, 1).toUpperCase() + firstName.substring(1).toLowerCase();
				}
				tvAccountName.setText(firstName);
			}
		}
		// Rebuilding segmentation here lets the Peltedor view pick up the new login, gender and
		// area tags.
		updatePeltedorSegmentation();
    }

    /**
     * Builds the tag set for the Peltedor view: login state, gender when it is "M" or "F", the
     * area name, and whether a successful order is stored. With a null userInfo only the area and
     * order tags are added and the user id stays null.
     */
    public final void updatePeltedorSegmentation() {
        HashSet<String> tags = new HashSet<>();
	    String userId = null;
	    if (userInfo != null) {
            User user = userInfo.getUser();
            tags.add(userInfo.isLoggedIn() ? "logged_in" : "not_logged_in");
            if (user != null) {
                // The user id is turned into a string as is, so a user without an id throws here.
                userId = user.getId().toString();
                String gender = user.getGender();
                // A member who registered in the app has no gender.
                switch (String.valueOf(gender)) {
                    case "M":
                        tags.add("male");
                        break;
                    case "F":
                        tags.add("female");
                        break;
                }
            }
        }
	    if (deliveryAreaName != null) {
            // Commas become underscores and the text is lower-cased, so "X,Y,Z" becomes the tag
            // "x_y_z".
            tags.add(deliveryAreaName.replace(",", "_").toLowerCase());
        }
	    // requireContext throws when the fragment is detached, so this method must run only while
	    // attached.
	    Context context = requireContext();
	    if (PreferencesHandler.instance == null) {
	        PreferencesHandler.instance = new PreferencesHandler(context, null);
        }
	    PreferencesHandler preferencesHandler = PreferencesHandler.instance;
	    if (preferencesHandler != null) {
	        SharedPreferences preferences = preferencesHandler.preferences;
	        // A missing preferences object counts as no successful order and gives "order_0".
	        tags.add(preferences != null && preferences.getBoolean("KEY_HAS_SUCCESSFUL_ORDER", false)
                    ? "order_1" : "order_0");
        }
	    PeltedorSegmentation peltedorSegmentation = new PeltedorSegmentation(tags);
        PeltedorInit peltedorInit = new PeltedorInit("YOUR_PELTEDOR_TOKEN",
                peltedorSegmentation, userId);
	    peltedorView.setPeltedorInit(peltedorInit);
    }

    @Subscribe(tags = {
			@Tag("TAG_LOGIN_OR_REGISTER_SUCCESSFULL") }, thread = EventThread.MAIN_THREAD)
	public void loginSuccessful(EmptyHolder aHolder) {
		loadData();
		HomePresenter homePresenter = presenter;
		homePresenter.disposables.add(LoadingManager.getInstance().execute(
				homePresenter.userManager.clearLocalUser().toSingleDefault(Boolean.TRUE).toObservable(),
				result -> homePresenter.onUserRefresh(result), NoOpErrorHandler.INSTANCE));
	}

	@Subscribe(tags = {
	        @Tag("TAG_DELIVERY_REGION_SAVED")
    }, thread = EventThread.MAIN_THREAD)
	public void deliveryRegionSaved(DeliveryHolder holder) {
		presenter.loadShoppingLists();
		presenter.loadUserData();
	}

	@Subscribe(tags = {
			@Tag("TAG_MONEY_CARD_SAVED") }, thread = EventThread.MAIN_THREAD)
	public void moneyCardSaved(EmptyHolder aHolder) {
		presenter.loadUserData();
	}

    @Subscribe(tags = {
            @Tag("TAG_ACCOUNT_SETTINGS_UPDATED") }, thread = EventThread.MAIN_THREAD)
    public void userSettingsChanged(UserInfoHolder holder) {
	    // The updated UserInfo from the bus is applied directly, with no reload from the
	    // presenter.
	    updateUserInfo(holder.userInfo);
    }

    @Subscribe(tags = {
            @Tag("TAG_ENABLE_BANNER")
    }, thread = EventThread.MAIN_THREAD)
    public void enableBanner(FlagHolder holder) {
	    // Enabling restarts auto-scroll and clears shownBannerIds, so each banner can be reported
	    // as viewed again.
	    if (holder.enabled) {
	        bannerSliderPager.startAutoScroll();
	        shownBannerIds.clear();
        } else {
	        bannerSliderPager.stopAutoScroll();
        }
    }

    @Subscribe(tags = {
            @Tag("TAG_QUIT_ORDER_ADDITION_MODE")
    }, thread = EventThread.MAIN_THREAD)
    public void quitAdditionMode(EmptyHolder holder) {

    }

	@Subscribe(tags = {
			@Tag("TAG_ENTER_ORDER_ADDITION_MODE")
	}, thread = EventThread.MAIN_THREAD)
	public void enteredAdditionMode(EmptyHolder holder) {

	}

	@Subscribe(tags = {
			@Tag("TAG_RESET_VIEWED_ITEMS")
	}, thread = EventThread.MAIN_THREAD)
	public void resetViewedItems(EmptyHolder holder) {
		// Clearing the seen and tracked product ids lets product impressions be recorded again
		// from scratch.
		if (shoppingListAdapter != null) {
			shoppingListAdapter.seenProductIds.clear();
		}
		if (shoppingListPagerAdapter != null) {
			shoppingListPagerAdapter.trackedProductIds.clear();
		}
	}

	@Override
	public String getScreenName() {
		return "Home";
	}

	/**
	 * Called by the vertical list with the first and last visible row positions, both inclusive.
	 * It does nothing unless lastPosition is below the number of loaded lists; for each row in
	 * range it asks the inner product list to report its own visible range.
	 */
	public void onProductsVisible(int firstPosition, int lastPosition) {
        if (lastPosition < shoppingLists.size()) {
            ShoppingListAdapter adapter = shoppingListAdapter;
            int endPosition = lastPosition + 1;
            for (int position = firstPosition; position < endPosition; position++) {
                CustomRecyclerView productList = (CustomRecyclerView) adapter.getViewByPosition(position,
                        R.id.product_list_recycler_view);
                // A row's inner list reports only once it has both its analytics listener and its
                // layout manager set; rows not yet bound return null and are skipped.
                if (productList != null && productList.analyticDataListener != null
                        && productList.linearLayoutManager != null) {
                    productList.notifyVisibleRange();
                }
            }
        }
    }

}
