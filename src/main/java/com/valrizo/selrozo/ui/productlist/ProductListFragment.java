/*
 * Shows a paged grid of products for a search, category, campaign, brand, shopping-list or
 * favourites listing inside HomeActivity, and serves as the view that ProductListPresenter calls
 * back. showSearchResults delivers the first page, or a restored page. It rebuilds the adapter,
 * the filter and sort state and the list header. appendSearchResults adds each later page that the
 * adapter's load-more listener requests. Filter and sort choices are made in separate full-screen
 * fragments and come back over the app bus tagged with this fragment's hashCode; the owning
 * instance then reloads from page 1 through applyCriteria. Product impressions are reported as the
 * list scrolls, and seenProductIds keeps an id from being sent twice.
 */
package com.valrizo.selrozo.ui.productlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.custom.CustomRecyclerView;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.converter.ProductConverter;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.product.Aggregation;
import com.valrizo.selrozo.data.model.response.product.AggregationGroup;
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria;
import com.valrizo.selrozo.data.model.response.product.ProductSearchInfo;
import com.valrizo.selrozo.data.model.response.product.SortCriteria;
import com.valrizo.selrozo.data.model.response.product.StoreProductInfo;
import com.valrizo.selrozo.fragment.SortOrderProductsFragment;
import com.valrizo.selrozo.fragment.products.FilterProductsFragmentNew;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ui.adapter.FilterAdapter;
import app.ui.adapter.ProductListAdapter;
import app.analytics2.AnalyticsTracker;
import app.cart.CartUpdater;
import app.events.AggregationMapHolder;
import app.events.DeliveryHolder;
import app.events.EmptyHolder;
import app.events.FavoriteAddedEvent;
import app.events.FavoriteRemovedEvent;
import app.events.FilterHolder;
import app.events.SortHolder;
import app.home.navigation.FilterState;
import app.analytics2.WebStatsTracker;
import app.productlist.NoPredictiveGridLayoutManager;
import app.productlist.NoPredictiveLinearLayoutManager;
import app.productlist.TopSnapSmoothScroller;
import app.util.AppUtils;
import app.client.core.view.ProductListView;
import app.ui.LoadMoreConfig;
import app.ui.UniformSpacingDecoration;


public class ProductListFragment extends BaseHomeFragment implements ProductListView, FilterAdapter.FilterListener, HasAndroidInjector {
    /**
     * Sort options from the latest showSearchResults; sortClicked opens the sort screen only when
     * this is non-null and non-empty.
     */
    public ArrayList<SortCriteria> sortCriteriaList;
    /**
     * Null means no option is selected, and applyCriteria then sends an empty sort order;
     * sortOrderApplied compares it by reference, not by equals.
     */
    public SortCriteria selectedSortCriteria = null;
    /**
     * Filter groups from the latest result; buildFilterParams reads it whenever
     * checkedAggregations is non-empty, so it has to be non-null by then.
     */
    public ArrayList<AggregationGroup> aggregationGroups;
    private static final String ARG_CRITERIA = "criteria";
    /**
     * This key and the three after ARG_IS_FAVOURITE belong to the saved-state bundle, which
     * onSaveInstanceState writes only on tablets.
     */
    private static final String ARG_PRODUCT_SEARCH_INFO = "ARG_PRODUCT_SEARCH_INFO";
    private static final String ARG_CART_INFO = "ARG_CART_INFO";
    /**
     * Holds the withCategories flag of newInstanceWithOptions, which onCreate reads back into
     * isFavourite.
     */
    private static final String ARG_IS_FAVOURITE = "ARG_IS_FAVOURITE";
    private static final String ARG_INDEX = "ARG_INDEX";
    private static final String ARG_CURRENT_PAGE = "ARG_CURRENT_PAGE";
    @BindView(R.id.itemStatusLayout)
    public RelativeLayout itemStatusLayout;
    /**
     * Shown in place of the recycler view when the first page has no products.
     */
    @BindView(R.id.cl_empty_product_list_layout)
    public ConstraintLayout emptyProductListLayout;
    /**
     * Replaced on every showSearchResults and null until the first one; the cart and favourite
     * handlers check for null to cover that window.
     */
    public ProductListAdapter productAdapter;
    @BindView(R.id.products_recycler_view)
    public CustomRecyclerView recyclerView;
    /**
     * When true, the category chips are never shown and getHomeItem uses the favourites title.
     */
    public boolean isFavourite;

    /**
     * Accumulated response: appendSearchResults appends each later page's product infos into this
     * object's list, so the tablet saved state covers every loaded page.
     */
    public ProductSearchInfo searchInfo;
    public CartInfo cartInfo;
    /**
     * -1 means nothing to restore; set from ARG_INDEX on tablets and consumed once by
     * trackVisibleProducts.
     */
    public int restoredScrollPosition = -1;

    /**
     * Maps a group's request parameter key to its checked aggregations; null or empty means no
     * filter. Rebuilt from the response flags in showSearchResults and set to null by
     * applyCriteria and onViewCreated.
     */
    public HashMap<String, HashSet<Aggregation>> checkedAggregations;


    /**
     * Describes what to list; the sort order and filter parameters are written into it before each
     * reload, so it always carries the last applied choices.
     */
    public ProductListCriteria criteria;
    /**
     * 1-based. appendSearchResults increments it when each page arrives, so it always holds the
     * last page loaded.
     */
    public Integer currentPage = 1;
    /**
     * onViewCreated and the reload handlers call it without a null check, so it has to be set
     * before the view is created.
     */
    public ProductListPresenter presenter;
    /**
     * Models for the page shown by showSearchResults; trackVisibleProducts slices it by visible
     * positions.
     */
    public List<ProductModel> products;
    /**
     * Keyword already sent to trackSearch in onCreate; onViewCreated compares against it to avoid
     * sending the same keyword twice.
     */
    public String searchKeyword;
    /**
     * Created in onViewCreated; on tablets trackVisibleProducts points it at the restored
     * position.
     */
    public RecyclerView.SmoothScroller smoothScroller;
    public DispatchingAndroidInjector<Object> lifecycleSubject;
    public Unbinder unbinder;
    /**
     * The last filter and sort holders, passed with every impression batch; onCreateView creates
     * the first ones with this instance's hashCode as owner.
     */
    public AggregationMapHolder aggregationFilterEvent;
    public SortHolder sortOrderEvent;
    /**
     * Built lazily by getHomeItem; while present, its key follows the page title and its query
     * holds the product-count text.
     */
    public FilterState headerModel;
    /**
     * Product ids already reported as impressions; this class only adds to it, so an id sent once
     * is skipped after a reload as well.
     */
    public HashSet<Long> seenProductIds = new HashSet<>();

    /**
     * Page-view parameters collected in onCreate and showSearchResults and sent with each
     * trackPageView.
     */
    public Map<String, String> analyticsParams = new HashMap<>();

    /**
     * A plain listing: not an overlay, and isFavourite false.
     */
    public static ProductListFragment newInstance(ProductListCriteria criteria) {
        return newInstanceWithOptions(criteria, false, false);
    }

    /**
     * The criteria go into the arguments bundle, but isOverlay is set on the instance only and is
     * not stored in the arguments.
     */
    public static ProductListFragment newInstanceWithOptions(ProductListCriteria criteria,
                                                              boolean withCategories,
                                                              boolean isOverlay) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CRITERIA, criteria);
        args.putBoolean(ARG_IS_FAVOURITE, withCategories);
        fragment.setArguments(args);
        fragment.isOverlay = isOverlay;
        return fragment;
    }

    /**
     * Resets the title, header key, header query and count text, then, once a presenter exists,
     * reloads page 1. Filter parameters already written into criteria are kept; only
     * checkedAggregations is dropped, and showSearchResults rebuilds it from the checked flags in
     * the response.
     */
    public void applyCriteria(ProductListCriteria criteria) {
        this.criteria = criteria;
        ((HomeActivity) homeActivity).pageTitleTextView.setText(criteria.getTitle());
        if (headerModel != null) {
            headerModel.key = this.criteria.getTitle();
            headerModel.query = "";
        }
        ((HomeActivity) homeActivity).tvProductCount.setText("");
        if (presenter != null) {
            // Detaching the adapter clears the old rows while the first page of the new request
            // loads.
            recyclerView.setAdapter(null);
            checkedAggregations = null;
            // Uses the selected option's name, or an empty string when nothing is selected.
            criteria.setSortOrder(selectedSortCriteria != null ? selectedSortCriteria.getName() : "");
            presenter.loadProducts(criteria, 1, true);
        }
    }

    /**
     * Builds request parameters with one entry per group key, joining that group's checked
     * aggregations with commas, each given by id or, when the id is empty, by request parameter.
     * For example, key brand with ids 5 and 9 gives brand → "5,9" (order follows HashSet
     * iteration). With excludeCategory the category group is left out, and nothing checked gives
     * an empty map.
     */
    public final HashMap<String, String> buildFilterParams(boolean excludeCategory) {
        HashMap<String, String> map = new HashMap<>();
        if (checkedAggregations != null && !checkedAggregations.isEmpty()) {
            Iterator<Map.Entry<String, HashSet<Aggregation>>> it =
                    checkedAggregations.entrySet().iterator();
            // Resolve the request key of the category aggregation group
            String categoryKey = "";
            // Only the first group typed CATEGORY supplies the key that excludeCategory skips.
            for (int g = 0; g < aggregationGroups.size(); g++) {
                if (aggregationGroups.get(g).getAggregationType() == AggregationGroup.AggregationType.CATEGORY) {
                    categoryKey = aggregationGroups.get(g).getRequestParamKey();
                    break;
                }
            }
            while (it.hasNext()) {
                Map.Entry<String, HashSet<Aggregation>> entry = it.next();
                String key = entry.getKey();
                HashSet<Aggregation> aggs = entry.getValue();
                if (excludeCategory && categoryKey.equals(key)) {
                    continue;
                }
                // Groups whose set is null or empty produce no entry, so the map never holds an
                // empty value.
                if (aggs == null || aggs.isEmpty()) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (Aggregation a : aggs) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(TextUtils.isEmpty(a.getId())
                            ? a.getRequestParameter() : a.getId());
                }
                if (sb.length() > 0) {
                    map.put(key, sb.toString());
                }
            }
            return map;
        } else {
            return map;
        }
    }

    /**
     * Checks run in this order, so criteria flagged as both search and campaign report "search";
     * anything unmatched falls back to "list", the same value as shopping lists.
     */
    public final String getListType() {
        if (criteria.isSearch()) {
            return "search";
        } else if (criteria.isCampaign()) {
            return "campaign";
        } else if (criteria.isShoppingList()) {
            return "list";
        } else if (criteria.isCategoryProductListing()) {
            return "category";
        }
        return "list";
    }

    /**
     * Passed to the adapter as a method reference. The three Integer arguments are unboxed, so
     * none may be null. The update goes to the presenter's navigator with the final flag false.
     */
    public void addProductToCart(ProductModel productModel, Integer amount, Integer quantity, Integer index, String listName, String listCategory) {
        int newAmount = amount;
        int oldQuantity = quantity;
        int position = index;
        presenter.navigator.updateCart(new CartUpdater.Params(
                productModel, newAmount, oldQuantity, position,
                listName, listCategory, false));
    }

    /**
     * Marks the load-more footer as failed only when one exists; a failed first page changes
     * nothing here.
     */
    @Override
    public void showLoadError() {
        ProductListAdapter adapter = this.productAdapter;
        if (adapter.getLoadMoreViewCount() != 0) {
            adapter.loadMoreFail();
        }
    }

    /**
     * Example: page 1 is shown and the listener asks for page 2; on arrival currentPage goes from
     * 1 to 2 and the event is "ListingPagination_2". With 45 hits and 20 per page, the third
     * arrival brings the adapter to 45 items and loadMoreEnd stops further requests.
     */
    @Override
    public void appendSearchResults(ProductSearchInfo searchResult, CartInfo cartInfo) {
        currentPage++;
        List<StoreProductInfo> storeProducts = searchResult.getStoreProductInfos();
        List<ProductModel> newModels = ProductConverter.convertToProductModels(storeProducts, cartInfo);
        if (this.searchInfo != null) {
            this.searchInfo.getStoreProductInfos().addAll(searchResult.getStoreProductInfos());
        } else {
            this.searchInfo = searchResult;
        }
        // Discards cached item views so the appended rows are bound to freshly created views.
        this.recyclerView.getRecycledViewPool().clear();
        this.productAdapter.addData(newModels);
        // loadMoreComplete re-arms the footer for the next page; loadMoreEnd, called after it when
        // the list is complete or a page came back empty, stops further requests.
        this.productAdapter.loadMoreComplete();
        if (productAdapter.getData().size() >= searchResult.getHitCount()
                || storeProducts.isEmpty()) {
            this.productAdapter.loadMoreEnd();
        }
        // currentPage was advanced when this page arrived, so this reports the
        // page just appended.
        WebStatsTracker.INSTANCE.tracker.createEvent(
                "ListingPagination_" + currentPage);
    }

    /**
     * Opens the listing narrowed to a category chip's aggregation id, keeping the same listing
     * kind. A plain category listing is titled with the chip's label. The aggregation id must
     * parse as a long, otherwise Long.parseLong throws NumberFormatException.
     */
    public void openCategoryFromAggregation(Aggregation aggregation) {
        ProductListCriteria newCriteria;
        if (criteria.isSearch()) {
            newCriteria = ProductListCriteria.createFromSearchWithCategoryQuery(
                    criteria.getTitle(),
                    Long.parseLong(aggregation.getId()), null);
            newCriteria.setSearch(true);
        } else if (criteria.isShoppingList()) {
            newCriteria = ProductListCriteria.createFromShoppingListInfo(
                    criteria.getShoppingListInfo(),
                    Long.parseLong(aggregation.getId()));
            newCriteria.setShoppingList(true);
        } else if (criteria.isCampaign()) {
            newCriteria = ProductListCriteria.createFromCampaign(
                    criteria.getCampaign(), Long.parseLong(aggregation.getId()));
            newCriteria.setCampaign(true);
        } else if (criteria.isBrand()) {
            newCriteria = ProductListCriteria.createFromBrand(
                    criteria.getBrand(), Long.parseLong(aggregation.getId()));
            newCriteria.setBrand(true);
        } else {
            newCriteria = ProductListCriteria.createFromCategoryId(
                    aggregation.getLabel(), Long.parseLong(aggregation.getId()));
        }

        // Pass the active non-category filters to the new fragment
        if (checkedAggregations != null && !checkedAggregations.isEmpty()) {
            // Category filters are excluded because the new criteria already carry the chosen
            // category.
            newCriteria.setFilteredAggregations(buildFilterParams(true));
        }

        // Opened as an overlay in fl_home_overlay, so its onBackPressed removes it instead of
        // navigating back.
        ProductListFragment fragment =
                newInstanceWithOptions(newCriteria, false, true);
        ((HomeActivity) homeActivity).recordFragment(
                fragment, false);
        app.util.AppUtils.addFragment(
                ((HomeActivity) homeActivity)
                        .getSupportFragmentManager(),
                fragment, R.id.fl_home_overlay, false);
    }

    /**
     * Receives the visible adapter range from the recycler's analytic listener. A header shifts
     * adapter positions by one: with a header, from 0 and to 4 give start 0 and end 3, then end
     * becomes 4, sending products 0–3 (adapter positions 1–4). Without a header, 2 to 7 sends
     * products 2–7. end is capped at products.size().
     */
    public final void trackVisibleProducts(int from, int to) {
        // Runs once: the restored position is handed to the scroller and cleared.
        if (BaseApplication.isTablet
                && restoredScrollPosition != -1
                && smoothScroller != null) {
            smoothScroller.setTargetPosition(restoredScrollPosition);
            restoredScrollPosition = -1;
        }
        int start = from;
        int end = to;
        if (productAdapter.getHeaderLayout() != null) {
            // Only the header is visible, so there is nothing to report.
            if (from == 0 && to == 0) return;
            start = from != 0 ? from - 1 : from;
            end = to - 1;
        }
        end = end >= products.size() ? products.size() : end + 1;
        // Index errors from subList are caught and handed to Timber.e, so a bad range drops that
        // batch of impressions.
        try {
            // When start equals end and a product exists there, that single product is sent
            // instead of an empty slice.
            sendProductImpressions(
                    start == end && products.size() > end
                            ? products.subList(start, start + 1)
                            : products.subList(start, end));
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Keeps only ids not yet seen and marks them seen at once. The tracking call is then deferred
     * through a Completable. The title, list type and holders are copied into locals at call time,
     * so later sort or filter changes do not alter this batch. With criteria null nothing is sent,
     * yet the ids are still marked seen.
     */
    public final void sendProductImpressions(List<ProductModel> products) {
        final List<ProductModel> impressions = new ArrayList<>();
        for (ProductModel p : products) {
            if (!seenProductIds.contains(p.getId())) {
                impressions.add(p);
                seenProductIds.add(p.getId());
            }
        }
        if (!impressions.isEmpty() && criteria != null) {
            final AnalyticsTracker tracker = BaseApplication.getDataHelper();
            final String catName = criteria.getTitle();
            final String listType = getListType();
            final AggregationMapHolder filterEvent = aggregationFilterEvent;
            final SortHolder sortHolder = sortOrderEvent;
            final boolean searchPage = criteria.isSearch();
            tracker.subscribeEvent(io.reactivex.Completable.fromAction(
                    () -> tracker.trackSearchResults(
                            impressions, catName, listType,
                            filterEvent, sortHolder, searchPage)));
        }
    }

    /**
     * Rebuilds the whole list for a first or restored page. Filter state is posted to the bus
     * before the adapter is built. The selected sort is written into criteria so later reloads
     * keep it. The load-more listener is attached only when hits remain beyond this page.
     */
    @Override
    public void showSearchResults(ProductSearchInfo searchResult, CartInfo cartInfo, int pageNumber) {
        // The next load-more request asks for pageNumber + 1.
        currentPage = pageNumber;
        this.searchInfo = searchResult;
        this.cartInfo = cartInfo;
        String headerTitle = null;
        // The metadata title is preferred over the criteria title, and the metadata description
        // becomes the header text.
        if (searchResult.getMetaData() != null) {
            ((HomeActivity) homeActivity).pageTitleTextView.setText(
                    !TextUtils.isEmpty(searchResult.getMetaData().getTitle())
                            ? searchResult.getMetaData().getTitle()
                            : criteria.getTitle());
            if (headerModel != null) {
                headerModel.key =
                        !TextUtils.isEmpty(searchResult.getMetaData().getTitle())
                                ? searchResult.getMetaData().getTitle()
                                : criteria.getTitle();
            }
            headerTitle = searchResult.getMetaData().getDescription();
        }
        ArrayList<AggregationGroup> newGroups =
                searchResult.getAggregationGroups();


        this.aggregationGroups = newGroups;
        // Rebuilds the checked map from the isChecked flags; e.g. a brand group with two of five
        // options checked maps its key to those two, and groups with none checked are absent.
        // Without groups, the map keeps whatever value it had.
        if (this.aggregationGroups != null && !this.aggregationGroups.isEmpty()) {
            checkedAggregations = new HashMap<>();
            for (int i = 0; i < this.aggregationGroups.size(); i++) {
                AggregationGroup group = this.aggregationGroups.get(i);
                HashSet<Aggregation> checkedAggs =
                        new HashSet<>();
                ArrayList<Aggregation> infos =
                        group.getAggregationInfos();
                if (infos != null) {
                    for (int j = 0; j < infos.size(); j++) {
                        if (infos.get(j).isChecked()) {
                            checkedAggs.add(infos.get(j));
                        }
                    }
                }
                if (!checkedAggs.isEmpty()) {
                    checkedAggregations.put(group.getRequestParamKey(), checkedAggs);
                }
            }
        }

        // Lets the filter UI refresh its groups, checked map and hit count; getHitCount is unboxed
        // here, so it must be non-null.
        app.util.AppUtils.getBus().post("TAG_AGGREGATIONS_UPDATED",
                new FilterHolder(aggregationGroups, checkedAggregations, searchResult.getHitCount().longValue()));
        ((HomeActivity) homeActivity).llFilterButton.setVisibility(aggregationGroups != null && !aggregationGroups.isEmpty() ? View.VISIBLE : View.GONE);
        sortCriteriaList = searchResult.getSortCriteria();
        // Clears the selection and then takes the first option flagged selected; if none is
        // flagged it stays null.
        selectedSortCriteria = null;
        if (sortCriteriaList != null && !sortCriteriaList.isEmpty()) {
            ((HomeActivity) homeActivity).llSortButton.setVisibility(View.VISIBLE);
            for (int i = 0; i < sortCriteriaList.size(); i++) {
                SortCriteria orderCriteria = sortCriteriaList.get(i);
                if (orderCriteria.isSelected()) {
                    selectedSortCriteria = orderCriteria;
                    criteria.setSortOrder(selectedSortCriteria.getName());
                    break;
                }
            }
        } else {
            ((HomeActivity) homeActivity).llSortButton.setVisibility(View.GONE);
        }
        updateSortButton();
        ((HomeActivity) homeActivity).tvProductCount.setText(String.format(getResources().getString(R.string.info_text_product_count), searchResult.getHitCount()));
        if (headerModel != null) {
            headerModel.query = String.format(getResources().getString(R.string.info_text_product_count), searchResult.getHitCount());
        }

        // Converted with the cart info so each row shows its current cart amount.
        this.products = ProductConverter.convertToProductModels(searchResult.getStoreProductInfos(), cartInfo);
        if (recyclerView.getRecycledViewPool() != null) {
            recyclerView.getRecycledViewPool().clear();
        }
        // Create a new ProductListAdapter for the RecyclerView
        this.productAdapter = new ProductListAdapter(
                this.products, homeActivity, false, criteria.getTitle(),
                getListType(), this::addProductToCart, this);
        productAdapter.setEnableLoadMore(true);
        LoadMoreConfig config = new LoadMoreConfig();
        productAdapter.setLoadMoreView(config);
        // Example: 20 rows of 20 hits attaches no listener, while 20 of 120 requests page
        // currentPage + 1 when the footer is reached.
        if (productAdapter.getData().size() < searchResult.getHitCount()) {
            com.chad.library.adapter.base.BaseQuickAdapter adapter = productAdapter;
            com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = () -> {
                // Asks for the page after the last one loaded; currentPage advances only when it
                // arrives.
                presenter.loadProducts(criteria, currentPage + 1, false);
            };
            CustomRecyclerView listView = this.recyclerView;
            adapter.setOnLoadMoreListener(loadMoreListener, listView);
        }

        if (checkedAggregations != null) {
            checkedAggregations.isEmpty();
        }
        resetAggregationState();

        // The header is built only when the page has products; it can show category chips, a
        // description, or both.
        if (!products.isEmpty()) {
            ArrayList<Aggregation> categoryAggregations = new ArrayList<>();
            ArrayList<AggregationGroup> groups = this.aggregationGroups;
            if (groups != null && !groups.isEmpty()) {
                for (int i = 0; i < aggregationGroups.size(); i++) {
                    AggregationGroup group = this.aggregationGroups.get(i);
                    if (group.getAggregationType() == AggregationGroup.AggregationType.CATEGORY) {
                        categoryAggregations.addAll(group.getAggregationInfos());
                        break;
                    }
                }
            }
            // Chips need more than one category, a non-favourites list and more hits than loaded.
            // For example, three categories with 20 of 120 hits loaded show chips, while three
            // categories with all 15 hits loaded do not.
            boolean hasCategoryFilters = !isFavourite
                    && categoryAggregations.size() > 1
                    && (productAdapter.getData().size()
                    < searchResult.getHitCount());
            // Inflated with the recycler's parent for layout parameters but not attached; the
            // adapter adds it later if it shows anything.
            View headerView = getLayoutInflater().inflate(
                    R.layout.category_header_view,
                    (ViewGroup) recyclerView.getParent(), false);
            RecyclerView categoriesRecyclerView =
                    headerView.findViewById(
                            R.id.categories_recycler_view);
            TextView tvProductListDesc =
                    headerView.findViewById(
                            R.id.tv_product_list_desc);
            if (hasCategoryFilters) {
                FilterAdapter adapter = new FilterAdapter(
                        getContext(), categoryAggregations, this);
                // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the chips scroll sideways.
                categoriesRecyclerView.setLayoutManager(
                        new NoPredictiveLinearLayoutManager(
                                this, requireContext(),
                                0, false));
                categoriesRecyclerView.setHasFixedSize(true);
                categoriesRecyclerView.setAdapter(adapter);
                categoriesRecyclerView.setVisibility(View.VISIBLE);
            } else {
                categoriesRecyclerView.setVisibility(
                        View.GONE);
            }
            final boolean textItemTitleShown =
                    !TextUtils.isEmpty(headerTitle);
            if (textItemTitleShown) {
                tvProductListDesc.setVisibility(
                        View.VISIBLE);
                tvProductListDesc.setText(headerTitle);
            } else {
                tvProductListDesc.setVisibility(
                        View.GONE);
            }
            // Adding the header shifts adapter positions, which trackVisibleProducts corrects for
            // through getHeaderLayout.
            if (hasCategoryFilters || textItemTitleShown) {
                this.productAdapter.addHeaderView(headerView);
            }
            this.emptyProductListLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        } else {
            this.emptyProductListLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }

        // The impression listener is attached only when there are products to slice.
        if (!products.isEmpty()) {
            this.recyclerView.setAnalyticDataListener(this::trackVisibleProducts);
        }
        recyclerView.setAdapter(productAdapter);
        // Search pages send their page view here, with the hit count, because the count is only
        // known once results arrive.
        if (criteria != null && criteria.isSearch()) {
            analyticsParams.put("sresn", searchResult.getHitCount().toString());
            WebStatsTracker.INSTANCE.trackPageView(this, analyticsParams);
        }
    }

    /**
     * Updates the cart fields of every loaded row in place and redraws them; before the first
     * result there is no adapter and nothing happens.
     */
    @Override
    public void onCartInfoUpdated(CartInfo cartInfo) {
        ProductListAdapter adapter = this.productAdapter;
        if (adapter != null) {
            ProductConverter.fillCartInfo(adapter.getData(), cartInfo);
            recyclerView.getRecycledViewPool().clear();
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Filter parameters are written with category included. applyCriteria then clears the checked
     * map and reloads page 1, and the response rebuilds the map.
     */
    @Subscribe(tags = {@Tag("TAG_FILTER_CATEGORY_AGGREGATIONS_APPLIED")}, thread = EventThread.MAIN_THREAD)
    public void categoryAggregationsApplied(AggregationMapHolder holder) {
        // Applies only the filter result addressed to this instance; filterClicked passes
        // hashCode() as the owner.
        if (holder.position == hashCode()) {
            aggregationFilterEvent = holder;
            checkedAggregations = holder.aggregationsByKey;
            criteria.setFilteredAggregations(
                    buildFilterParams(false));
            if (checkedAggregations != null) {
                checkedAggregations.isEmpty();
            }
            resetAggregationState();
            applyCriteria(criteria);
        }
    }

    /**
     * Reloads page 1 with unchanged criteria so prices and availability follow the new region.
     */
    @Subscribe(tags = {@Tag("TAG_DELIVERY_REGION_SAVED")}, thread = EventThread.MAIN_THREAD)
    public void deliveryRegionSaved(DeliveryHolder event) {
        presenter.loadProducts(criteria, 1, true);
    }

    /**
     * Only redraws rows; nothing is reloaded and the adapter data is unchanged.
     */
    @Subscribe(tags = {@Tag("TAG_FAVOURITE_ADDED")}, thread = EventThread.MAIN_THREAD)
    public void favoriteAdded(FavoriteAddedEvent productId) {
        if (productAdapter != null) {
            recyclerView.getRecycledViewPool()
                    .clear();
            this.productAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(tags = {@Tag("TAG_FAVOURITE_REMOVED")}, thread = EventThread.MAIN_THREAD)
    public void favoriteRemoved(FavoriteRemovedEvent productId) {
        if (productAdapter != null) {
            recyclerView.getRecycledViewPool()
                    .clear();
            this.productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public dagger.android.AndroidInjector<Object> androidInjector() {
        return lifecycleSubject;
    }

    /**
     * Reloads page 1 with unchanged criteria after login.
     */
    @Subscribe(tags = {@Tag("TAG_LOGIN_OR_REGISTER_SUCCESSFULL")}, thread = EventThread.MAIN_THREAD)
    public void loginSuccessful(EmptyHolder event) {
        presenter.loadProducts(criteria, 1, true);
    }

    /**
     * Injection runs before super.onAttach, the order dagger.android uses for fragments.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        app.util.AppUtils.inject(this);
        super.onAttach(context);
    }


    @Override
    public void onBackPressed() {
        if (isOverlay) {
            ((HomeActivity) homeActivity).removeFragment(this);
        } else {
            ((HomeActivity) homeActivity).navigateBack();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy, so subscribers stay active across view
        // recreation.
        app.util.AppUtils.getBus().register(this);
        if (getArguments() != null) {
            this.criteria = (ProductListCriteria) getArguments().getSerializable(ARG_CRITERIA);
            isFavourite = getArguments().getBoolean(ARG_IS_FAVOURITE, false);
            // Search records the keyword and sends trackSearch. The other branches send page views
            // or screen names by listing kind, in order, so a favourites list that also matches an
            // earlier branch is tracked under that branch.
            if (this.criteria != null && this.criteria.isSearch()) {
                searchKeyword = criteria.getTitle();
                // Giving initial search keyword.
                final AnalyticsTracker tracker = BaseApplication.getDataHelper();
                final String sk = searchKeyword;
                tracker.subscribeEvent(io.reactivex.Completable.fromAction(
                        () -> tracker.trackSearch(sk)));
                analyticsParams.put("skw", searchKeyword);
            } else if (this.criteria != null && this.criteria.isCategoryProductListing()) {
                // These casts rely on the criterion being a CategoryCriterion whenever
                // isCategoryProductListing is true; the campaign branch checks its type with
                // instanceof instead.
                analyticsParams.put("pcatc", ((ProductListCriteria.CategoryCriterion) this.criteria.getCriterion()).getCategoryName());
                analyticsParams.put("ur", AppUtils.getDeeplinkPrefix(getContext()) + ((ProductListCriteria.CategoryCriterion) this.criteria.getCriterion()).getPrettyName());
                WebStatsTracker.INSTANCE.trackPageView(this, analyticsParams);
                BaseApplication.getTrackingHelper().trackPageView("Category Page", ((ProductListCriteria.CategoryCriterion) this.criteria.getCriterion()).getCategoryName());
                BaseApplication.getConfigHelper().trackScreen("Category");
            } else if (this.criteria != null && this.criteria.isCampaign() && this.criteria.getCriterion() instanceof ProductListCriteria.CampaignCriterion) {
                analyticsParams.put("ur", AppUtils.getDeeplinkPrefix(getContext()) + ((ProductListCriteria.CampaignCriterion) this.criteria.getCriterion()).getCampaign().getPrettyName());
                WebStatsTracker.INSTANCE.trackPageView(this, analyticsParams);
                BaseApplication.getConfigHelper().trackScreen("Campaign Detail");
            } else if (isFavourite) {
                WebStatsTracker.INSTANCE.trackPageView(this, analyticsParams);
                BaseApplication.getConfigHelper().trackScreen("Favorites");
            } else if (this.criteria != null && this.criteria.isBrand()) {
                WebStatsTracker.INSTANCE.trackPageView(this, analyticsParams);
                BaseApplication.getConfigHelper().trackScreen("Brand");
            } else if (this.criteria != null && this.criteria.isShoppingList()) {
                BaseApplication.getConfigHelper().trackScreen("ShoppingList");
            }
        }
        // Tablets only: restores the scroll target and the last loaded page written by
        // onSaveInstanceState.
        if (BaseApplication.isTablet && bundle != null) {
            restoredScrollPosition = bundle.getInt(ARG_INDEX, -1);
            currentPage = bundle.getInt(ARG_CURRENT_PAGE, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View root = layoutInflater.inflate(R.layout.fragment_product_list, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, root);
        // Both holders take this instance's hashCode as owner, with the filter and sort values
        // current at view creation.
        aggregationFilterEvent = new AggregationMapHolder(checkedAggregations, hashCode());
        sortOrderEvent = new SortHolder(selectedSortCriteria, hashCode());
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        app.util.AppUtils.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The presenter is shut down before the base class tears down the view, and the bindings
        // are released last.
        this.presenter.onDestroy();
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        // Saved only on tablets. The saved result and page let onViewCreated redraw without a
        // network request.
        if (BaseApplication.isTablet) {
            bundle.putInt(ARG_INDEX, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
            bundle.putInt(ARG_CURRENT_PAGE, currentPage);
            bundle.putSerializable(ARG_PRODUCT_SEARCH_INFO, searchInfo);
            bundle.putSerializable(ARG_CART_INFO, cartInfo);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Starts with no filter; showSearchResults rebuilds the map from the response.
        checkedAggregations = null;
        ((HomeActivity) homeActivity).pageTitleTextView.setText(criteria.getTitle());
        if (headerModel != null) {
            headerModel.key = criteria.getTitle();
        }
        // Phones use 2 columns; tablets use 6, or 4 when orientation is 1
        // (Configuration.ORIENTATION_PORTRAIT).
        int orientation = this.getResources().getConfiguration().orientation;
        int spanCount = 2;
        if (getResources().getBoolean(R.bool.isTablet)) {
            spanCount = 6;
            if (orientation == 1) {
                spanCount = 4;
            }
        }
        NoPredictiveGridLayoutManager layoutManager = new NoPredictiveGridLayoutManager(this, getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        int spacing = (int) AppUtils.dpToPixels(8.0F, getActivity());
        recyclerView.addItemDecoration(new UniformSpacingDecoration(spacing));
        smoothScroller = new TopSnapSmoothScroller(this, getContext());
        if (BaseApplication.isTablet && bundle != null) {
            searchInfo = (ProductSearchInfo) bundle.getSerializable(ARG_PRODUCT_SEARCH_INFO);
            cartInfo = (CartInfo) bundle.getSerializable(ARG_CART_INFO);
            // Restoring with the saved page keeps paging in step; e.g. a saved page 3 makes the
            // next load-more request page 4.
            if (searchInfo != null) {
                showSearchResults(searchInfo, cartInfo, currentPage);
            } else {
                presenter.loadProducts(criteria, 1, true);
            }
        } else {
            presenter.loadProducts(criteria, 1, true);
        }
        // Tracked here only when the keyword differs from the one tracked in onCreate.
        if (criteria.isSearch() && !TextUtils.equals(criteria.getTitle(), searchKeyword)) {
            // Giving initial search keyword
            final AnalyticsTracker tracker = BaseApplication.getDataHelper();
            final String sk = criteria.getTitle();
            tracker.subscribeEvent(io.reactivex.Completable.fromAction(
                    () -> tracker.trackSearch(sk)));
        }
    }

    /**
     * Built once and then reused. Favourites get a fixed title; other lists use the criteria title
     * or a default, are locked, and show the count once a result exists. dirty mirrors isOverlay.
     */
    @Override
    public FilterState getHomeItem() {
        if (headerModel == null) {
            if (isFavourite) {
                headerModel = new FilterState(viewPagerIndex, true, getString(R.string.my_favorite_products));
            } else {
                String title = getString(R.string.product_list_title_text);
                if (criteria != null) {
                    title = criteria.getTitle();
                }
                headerModel = new FilterState(viewPagerIndex, true, title);
                headerModel.locked = true;
                if (searchInfo != null) {
                    headerModel.query = String.format(getResources().getString(R.string.info_text_product_count), searchInfo.getHitCount());
                }
            }
            headerModel.dirty = isOverlay;
            headerModel.visible = true;
            headerModel.hidden = true;
        }
        return headerModel;
    }

    public final void updateSortButton() {
    }

    /**
     * Reloads only when the selection differs by reference and the holder is addressed to this
     * instance.
     */
    @Subscribe(tags = {@Tag("TAG_SORT_ORDER_APPLIED")}, thread = EventThread.MAIN_THREAD)
    public void sortOrderApplied(SortHolder sortEventModel) {
        boolean orderChanged = this.selectedSortCriteria != sortEventModel.criteria;
        if (orderChanged && hashCode() == sortEventModel.index) {
            sortOrderEvent = sortEventModel;
            selectedSortCriteria = sortEventModel.criteria;
            applyCriteria(criteria);
            updateSortButton();
        }
    }

    /**
     * Opens the filter screen with the current groups, checked map and hit count (0 before any
     * result); filterLevel carries this instance's hashCode so the result comes back tagged for
     * it.
     */
    @Override
    public void filterClicked() {
        long productCount = searchInfo == null ? 0L : searchInfo.getHitCount().longValue();
        int ownerHashCode = hashCode();
        FilterProductsFragmentNew fragment = new FilterProductsFragmentNew();
        Bundle argument = new Bundle();
        argument.putSerializable("ARG_AGGREGATIONS", aggregationGroups);
        argument.putSerializable("ARG_CHECKED_AGGREGATIONS", checkedAggregations);
        argument.putLong("ARG_PRODUCT_COUNT", productCount);
        fragment.setArguments(argument);
        fragment.isOverlay = true;
        fragment.filterLevel = ownerHashCode;
        ((HomeActivity) homeActivity).pushFullScreenFragment(fragment);
    }

    public final void resetAggregationState() {
    }

    @Override
    public String getScreenName() {
        return "Product_List";
    }

    /**
     * Automatic screen logging is off; logScreenView sends the page view with the collected
     * analytics parameters instead.
     */
    @Override
    public boolean shouldLogScreen() {
        return false;
    }

    @Override
    public void logScreenView() {
        WebStatsTracker.INSTANCE.trackPageView(this, analyticsParams);
    }

    /**
     * Does nothing until options exist; sortIndex carries this instance's hashCode so
     * sortOrderApplied accepts the result.
     */
    @Override
    public void sortClicked() {
        if (sortCriteriaList != null && !sortCriteriaList.isEmpty()) {
            SortOrderProductsFragment fragment = new SortOrderProductsFragment();
            Bundle argument = new Bundle();
            argument.putSerializable("ARG_PRODUCT_SORT_CRITERIAS", sortCriteriaList);
            argument.putSerializable("ARG_PRODUCT_ORDER", selectedSortCriteria);
            fragment.setArguments(argument);
            fragment.isOverlay = true;
            fragment.sortIndex = hashCode();
            ((HomeActivity) homeActivity).pushFullScreenFragment(fragment);
        }
    }
}
