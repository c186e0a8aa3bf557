/*
 * Builds the home screen's shopping list sections, each with a header, a horizontal product row,
 * an optional background image and an optional banner. Each shopping list id gets one product
 * adapter, created on its first bind and kept in productAdapters, so recycled rows reattach the
 * same adapter. Scrolling a row reports newly visible products through trackProductImpressions.
 * That method uses the adapter-wide seenProductIds, so a product is reported once across all
 * sections. Header buttons open the full list through openProductList.
 */
package app.ui.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.custom.CustomRecyclerView;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.converter.ProductConverter;
import com.valrizo.selrozo.data.model.response.Banner;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.product.ImageUrls;
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria;
import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.deeplink.DeepLinkResult;
import app.home.navigation.Marker;
import app.ui.GridSpacingDecoration;
import app.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class ShoppingListAdapter extends BaseQuickAdapter {

    /**
     * Shared by every section: a product id reported from one list is not reported again from
     * another.
     */
    public HashSet<Long> seenProductIds = new HashSet<>();
    /**
     * Passed to the visibility check on every impression callback.
     */
    public Rect visibleRect = new Rect();

    public Marker activityHost;
    public CartInfo cartInfo;
    /**
     * Handed to each product adapter this class creates.
     */
    public ProductListAdapter.CartChangeListener productClickListener;
    public Fragment fragment;

    /**
     * Keyed by shopping list id. refreshFavorites walks its values.
     */
    public ConcurrentHashMap<Long, ProductListAdapter> productAdapters;

    public ShoppingListAdapter(@Nullable List<ShoppingListInfo> data, CartInfo cartInfo,
                               Marker activityHost, ProductListAdapter.CartChangeListener productClickListener,
                               Fragment fragment) {
        super(R.layout.item_shopping_list, data);

        this.activityHost = activityHost;
        this.cartInfo = cartInfo;
        this.productClickListener = productClickListener;
        this.fragment = fragment;

        productAdapters = new ConcurrentHashMap<>();
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        ShoppingListInfo item = (ShoppingListInfo) o;
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_category_name, item.getName());

        // Converted on every bind, but only the first bind of a list id hands these models to a
        // new adapter. The impression listener gets them on every bind.
        List<ProductModel> models = ProductConverter.convertToProductModels(item.getItemInfos(),
                cartInfo);

        View cbSeeAll = helper.getView(R.id.btn_see_all);
        View llBtnSeeAll = helper.getView(R.id.ll_see_all_button);
        cbSeeAll.setOnClickListener( v -> openProductList(item)
        );
        llBtnSeeAll.setOnClickListener( v -> openProductList(item)
        );

        CustomRecyclerView rvProductList = helper.getView(R.id.product_list_recycler_view);
        // A decoration count of 0 marks a RecyclerView that has not been set up yet; recycled rows
        // skip this step, so spacing is not added twice.
        if (rvProductList.getItemDecorationCount() == 0) {
            rvProductList.setLayoutManager(new LinearLayoutManager((HomeActivity) activityHost, LinearLayoutManager.HORIZONTAL, false));
            int sectionMargin = (int) AppUtils.dpToPixels(15, mContext);
            rvProductList.addItemDecoration(new GridSpacingDecoration(sectionMargin, 0));
        }

        // The product adapter is created only once per shopping list
        if (!productAdapters.containsKey(item.getId())) {
            ProductListAdapter adapter = new ProductListAdapter(models, activityHost, true,
                    item.getName(), "list", productClickListener, fragment);

            // Only the list whose custom id is RECOMMENDATION gets the cart limit check.
            adapter.hasCartLimitCheck = "RECOMMENDATION".equals(item.getCustomId());

            productAdapters.put(item.getId(), adapter);
        }
        ProductListAdapter listAdapter = productAdapters.get(item.getId());
        // A recycled row may hold another list's adapter; setting it only when it differs avoids
        // rebinding a row that already shows this list.
        if (rvProductList.getAdapter() != listAdapter) {
            rvProductList.setAdapter(listAdapter);
        }

        // Rebound on every bind, so the callback uses this list's freshly converted models and
        // info.
        rvProductList.setAnalyticDataListener((firstItem, lastItem) ->
                trackProductImpressions(models, rvProductList, item, firstItem, lastItem));

        ImageView ivBg = helper.getView(R.id.iv_background);
        Group unavailableGroup = helper.getView(R.id.group_background_available);
        Group availableGroup = helper.getView(R.id.group_background_unavailable);
        String imageUrl = null;
        // Only the HOMEPAGE URL of the first ImageUrls entry is used.
        if (item.getImageUrls() != null && !item.getImageUrls().isEmpty()) {
            ImageUrls imageUrls = item.getImageUrls().get(0);
            if (imageUrls != null && imageUrls.getUrls() != null) {
                imageUrl = imageUrls.getUrls().get("HOMEPAGE");
            }
        }
        // Driven by layout ids: an empty URL shows group_background_unavailable and hides
        // group_background_available. A URL does the reverse and loads the image into
        // iv_background.
        if (TextUtils.isEmpty(imageUrl)) {
            availableGroup.setVisibility(View.VISIBLE);
            unavailableGroup.setVisibility(View.GONE);
        } else {
            availableGroup.setVisibility(View.GONE);
            unavailableGroup.setVisibility(View.VISIBLE);
            Picasso.with((HomeActivity) activityHost).load(imageUrl).into(ivBg, null);
        }

        ImageView ivBanner = helper.getView(R.id.iv_banner_image);
        final Banner banner = item.getBanner();
        // Clears any image left from a recycled row before the new banner loads or the view is
        // hidden.
        ivBanner.setImageBitmap(null);
        if (banner != null && !TextUtils.isEmpty(banner.getImageUrl())) {
            ivBanner.setVisibility(View.VISIBLE);
            Picasso.with((HomeActivity) activityHost).load(banner.getImageUrl()).into(ivBanner, null);

            final DeepLinkResult deepLink = AppUtils.resolveLookup(banner.getCallToActionUrl());
            // Decided at bind time: a call-to-action URL ending in /kurban, in any case, is opened
            // as a URL; any other URL goes to handleBannerAction with the deep link resolved
            // above.
            final boolean[] isKurban = {banner.getCallToActionUrl() != null && banner.getCallToActionUrl().toLowerCase().endsWith("/kurban")};
            ivBanner.setOnClickListener(v -> {
                BaseApplication.getDataHelper().trackShoppingListBannerClick(banner, helper.getAdapterPosition());

                if (isKurban[0]) {
                    ((HomeActivity) activityHost).openUrl(banner.getCallToActionUrl());
                } else {
                    ((HomeActivity) activityHost).handleBannerAction(deepLink);
                }
            });
        } else {
            ivBanner.setVisibility(View.GONE);
        }
    }

    public void refreshFavorites() {
        // Notifies every cached product adapter, including those for sections currently off
        // screen, so their rows rebind.
        for (ProductListAdapter productListAdapter : productAdapters.values()) {
            productListAdapter.notifyDataSetChanged();
        }
    }

    // Reports each product in the visible range only once
    public final void trackProductImpressions(List<ProductModel> allProducts,
                                         CustomRecyclerView rvProductList, ShoppingListInfo shoppingListInfo,
                                         int firstItemPosition, int lastItemPosition) {
        Rect currentVisibleRect = new Rect();
        rvProductList.getGlobalVisibleRect(currentVisibleRect);
        // Products are counted only when the row is reported as at least 100 percent visible.
        int visibleArea = AppUtils.getVisiblePercent(visibleRect, currentVisibleRect, rvProductList, false);
        if (visibleArea >= 100) {
            try {
                // Positions are inclusive: first 2 and last 4 take products 2, 3 and 4. subList
                // throws when a position lies outside the list; the catch below then logs it and
                // reports nothing.
                List<ProductModel> productsInSight =
                        allProducts.subList(firstItemPosition, lastItemPosition + 1);

                ArrayList<ProductModel> unseenProducts =
                        new ArrayList<>();
                for (ProductModel product : productsInSight) {
                    // A product is marked seen as soon as it is collected, so repeated scroll
                    // callbacks never report it twice.
                    if (!seenProductIds.contains(product.getId())) {
                        unseenProducts.add(product);
                        seenProductIds.add(product.getId());
                    }
                }
                if (!unseenProducts.isEmpty()) {
                    BaseApplication.getDataHelper().trackSearchResults(unseenProducts,
                            shoppingListInfo.getName(), "list", null, null, false);
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
    }

    public final void openProductList(ShoppingListInfo shoppingListInfo) {
        // A call-to-action URL that yields a category id opens that category under the list's
        // name. Otherwise the list's own criteria are used and flagged as a shopping list.
        Long categoryId = AppUtils.parseCategoryId(shoppingListInfo.getCallToActionUrl());

        ProductListCriteria criteria;
        if (categoryId == null) {
            criteria = ProductListCriteria.createFromShoppingListInfo(shoppingListInfo, null);
            criteria.setShoppingList(true);
        } else {
            criteria = ProductListCriteria.createFromCategoryId(shoppingListInfo.getName(), categoryId);
        }
        ((HomeActivity) activityHost).pushChildFragment(ProductListFragment.newInstance(criteria));
    }
}
