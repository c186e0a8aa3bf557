/*
 * Pages through shopping lists, one horizontal CustomRecyclerView per list. Each page's
 * ProductListAdapter is built from that list's items, converted against cartInfo. Recyclers and
 * adapters are cached by page position in two maps, which reloadPage and refreshFavorites reach
 * through. Visible-range callbacks from every page go to trackVisibleProducts. It reports
 * impressions only for the page at currentPosition, only when that recycler is fully visible
 * within the host and bounds rects, and only for ids not yet in trackedProductIds.
 * currentPosition, host and bounds are not changed here after construction, so callers keep them
 * current.
 */
package app.ui.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.custom.CustomRecyclerView;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.converter.ProductConverter;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import app.home.navigation.Marker;
import app.util.AppUtils;

public class ShoppingListPagerAdapter extends PagerAdapter {
    /**
     * The page trackVisibleProducts reads. It is set by the constructor and otherwise only from
     * outside.
     */
    public int currentPosition;
    public List<ShoppingListInfo> shoppingLists;
    public ConcurrentHashMap<Integer, CustomRecyclerView> recyclerViewsByPosition;
    public ConcurrentHashMap<Integer, ProductListAdapter> adaptersByPosition;
    public Marker marker;
    public CartInfo cartInfo;
    public ProductListAdapter.CartChangeListener listener;
    /**
     * Both rects start null. trackVisibleProducts does nothing until a caller sets host and
     * bounds.
     */
    public Rect host;
    public Rect bounds;
    /**
     * One set serves all pages, so a product reported on one list is not reported again when it
     * appears on another.
     */
    public HashSet<Long> trackedProductIds = new HashSet<>();
    public Fragment fragment;

    public ShoppingListPagerAdapter(Marker marker, List<ShoppingListInfo> shoppingLists, CartInfo cartInfo, int currentPosition, ProductListAdapter.CartChangeListener listener, Fragment fragment) {
        this.marker = marker;
        this.shoppingLists = shoppingLists;
        this.cartInfo = cartInfo;
        this.currentPosition = currentPosition;
        this.listener = listener;
        this.fragment = fragment;
        adaptersByPosition = new ConcurrentHashMap<>();
        recyclerViewsByPosition = new ConcurrentHashMap<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed. The recycler and adapter cached for this position stay in the
        // maps until instantiateItem overwrites them, so refreshFavorites still notifies them.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return shoppingLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check matches view and
        // object.
        return object == view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String shoppingListName = shoppingLists.get(position).getName();
        // Upper-casing uses the Turkish locale, where 'i' becomes 'İ'. A null or empty name gives
        // an empty title.
        return TextUtils.isEmpty(shoppingListName) ? "" : shoppingListName.toUpperCase(new Locale("tr"));
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with a null parent gives the recycler no layout params from the container. The
        // marker must be a HomeActivity, since it is cast for inflation and for the layout
        // manager.
        CustomRecyclerView recyclerView = (CustomRecyclerView) LayoutInflater.from((HomeActivity) marker).inflate(R.layout.item_tabbed_shopping_lists, null, false);

        List<ProductModel> products = ProductConverter.convertToProductModels(shoppingLists.get(position).getItemInfos(), cartInfo);
        recyclerView.setLayoutManager(new LinearLayoutManager((HomeActivity) marker, RecyclerView.HORIZONTAL, false));
        ProductListAdapter adapter = new ProductListAdapter(products, marker, true, shoppingLists.get(position).getName(), "list", listener, fragment);
        adaptersByPosition.put(position, adapter);
        recyclerViewsByPosition.put(position, recyclerView);
        recyclerView.setAdapter(adapter);
        // Callbacks from any page call trackVisibleProducts, which looks at the recycler at
        // currentPosition rather than at the page that fired.
        recyclerView.setAnalyticDataListener(this::trackVisibleProducts);

        container.addView(recyclerView);
        return recyclerView;
    }


    public void reloadPage(int page) {
        CustomRecyclerView customRecyclerView = recyclerViewsByPosition.get(page);
        // A page not yet instantiated, or one missing its layout manager or analytics listener, is
        // skipped silently.
        if(customRecyclerView != null && customRecyclerView.linearLayoutManager != null && customRecyclerView.analyticDataListener != null) {
            customRecyclerView.notifyVisibleRange();
        }
    }

    /**
     * Every cached adapter is notified, including those for pages whose views were already
     * destroyed.
     */
    public void refreshFavorites() {
        for (ProductListAdapter adapter:
            adaptersByPosition.values()) {
            adapter.notifyDataSetChanged();
        }
    }

    // Sends an impression event once per product for the fully visible range of the current page
    public final void trackVisibleProducts(int first, int last) {
        CustomRecyclerView customRecyclerView = recyclerViewsByPosition.get(currentPosition);
        if (customRecyclerView != null && host != null && bounds != null) {
            // Anything below 100 percent visible ends the call without reporting.
            int percent = AppUtils.getVisiblePercent(host, bounds, customRecyclerView, false);
            if (percent < 100) {
                return;
            }
            // The products are rebuilt from the list's items on each callback, so they reflect the
            // current cartInfo.
            List<ProductModel> products = ProductConverter.convertToProductModels(shoppingLists.get(currentPosition).getItemInfos(), cartInfo);

            // This guard keeps subList(first, last + 1) in range. With 10 products, first 2 and
            // last 5 give the 4 products at indexes 2 to 5. If last is 10 or more, nothing is
            // reported.
            if (products.size() > last) {
                products = products.subList(first, last + 1);
                ArrayList<ProductModel> productsToEvent = new ArrayList<>();
                for (ProductModel product:
                     products) {
                    // Ids go into the set as they are queued, so an id reported once is never sent
                    // again by this adapter.
                    if(!trackedProductIds.contains(product.getId())) {
                        productsToEvent.add(product);
                        trackedProductIds.add(product.getId());
                    }
                }
                // If every visible product was already tracked, no event is sent.
                if(!productsToEvent.isEmpty()) {
                    BaseApplication.getDataHelper().trackSearchResults(productsToEvent, shoppingLists.get(currentPosition).getName(), "list", null, null, false);
                }
            }
        }
    }
}
