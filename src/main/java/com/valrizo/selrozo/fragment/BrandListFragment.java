/*
 * Lists brands in a `RecyclerView` and opens further overlays from that list. The brand list comes
 * from the fragment arguments when present. Otherwise it is loaded: by default the "BRAND" grouped
 * shopping lists, or the brands of one group when a group name was passed. Both responses go to a
 * `BrandListPresenter` created with each view. `showBrandList` and `openBrandProducts` record a
 * new fragment with `HomeActivity` and add it to the home overlay container.
 */
package com.valrizo.selrozo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.Brand;
import com.valrizo.selrozo.data.model.response.BrandModel;
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria;
import com.valrizo.selrozo.presenter.BrandListPresenter;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.BrandListAdapter;
import app.home.navigation.FilterState;
import app.network.LoadingManager;
import app.di.service.ProductRepository;
import app.util.AppUtils;
import shared.app.core.view.BrandListView;

public class BrandListFragment extends BaseHomeFragment implements BrandListView, BrandListAdapter.BrandClickListener {

    @BindView(R.id.rv_brands)
    public RecyclerView rvBrands;

    public Unbinder unbinder;
    public BrandListPresenter presenter;

    public ArrayList<BrandModel> brands;
    /**
     * Also used as the fallback title when the arguments hold none.
     */
    public String title = "Markalar";
    public String groupName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, `brands` and `groupName` stay null, so `onViewCreated` takes the
        // shopping-list fetch.
        Bundle arg = getArguments();

        if (arg != null) {
            // The cast is unchecked; `showBrandList` stores an `ArrayList` under this key.
            brands = (ArrayList<BrandModel>) arg.getSerializable("ARG_BRAND_LIST");
            title = arg.getString("ARG_BRAND_LIST_TITLE", "Markalar");
            groupName = arg.getString("ARG_BRAND_GROUP_NAME");
        }
    }

    /**
     * Opens a new overlay list with the given brands and no group name, so the new fragment shows
     * `brands` directly instead of fetching.
     */
    public void showBrandList(String title, ArrayList<BrandModel> brands) {
        BrandListFragment fragment = new BrandListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_BRAND_LIST", brands);
        // The title is stored with `putSerializable`, and `onCreate` still reads it with
        // `getString` because the stored value is a `String`.
        bundle.putSerializable("ARG_BRAND_LIST_TITLE", title);
        bundle.putSerializable("ARG_BRAND_GROUP_NAME", null);
        fragment.setArguments(bundle);
        fragment.isOverlay = true;
        // Assumes the host is a `HomeActivity`; the fragment is recorded there before it is added
        // without a back-stack entry.
        HomeActivity activity = (HomeActivity) homeActivity;
        activity.recordFragment(fragment, false);
        AppUtils.addFragment(activity.getSupportFragmentManager(), fragment, R.id.fl_home_overlay, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A new presenter is created each time a view is created, bound to this fragment as its
        // view.
        presenter = new BrandListPresenter(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Example: no list and no group fetches the "BRAND" shopping lists; a group name such as
        // "X" with no list fetches the brands of group "X"; a passed list skips the network.
        if (brands == null) {
            if (groupName == null) {
                LoadingManager loadingManager = LoadingManager.getInstance();
                Observable groupedShoppingLists = ProductRepository.getInstance().productService.getGroupedShoppingLists("BRAND");
                // The raw `Observable` items are cast to `AppResponse` before the presenter sees
                // them.
                loadingManager.subscribe(groupedShoppingLists,
                        response -> presenter.onShoppingListsLoaded((AppResponse) response),
                        error -> presenter.onError(error));
            } else {
                LoadingManager loadingManager = LoadingManager.getInstance();
                Observable groupedBrandList = ProductRepository.getInstance().productService.getGroupedBrandList(groupName);
                loadingManager.subscribe(groupedBrandList,
                        response -> presenter.onBrandsLoaded((AppResponse) response),
                        error -> presenter.onError(error));
            }
        } else {
            setupBrandAdapter(brands);
        }
    }

    /**
     * Lays the brands out vertically and passes this fragment as the adapter's click listener.
     */
    public final void setupBrandAdapter(List<BrandModel> brandList) {
        rvBrands.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBrands.setHasFixedSize(true);
        BrandListAdapter adapter = new BrandListAdapter(getContext(), this, brandList);
        rvBrands.setAdapter(adapter);
    }

    public void openBrandProducts(Brand brand) {
        // Builds product-list criteria from the brand with a null second argument, then marks them
        // as a brand search before opening the product list as an overlay.
        ProductListCriteria productListCriteria = ProductListCriteria.createFromBrand(brand, null);
        productListCriteria.setBrand(true);
        ProductListFragment childFragment = ProductListFragment.newInstanceWithOptions(productListCriteria, false, true);
        HomeActivity activity = (HomeActivity) homeActivity;
        activity.recordFragment(childFragment, false);
        AppUtils.addFragment(activity.getSupportFragmentManager(), childFragment, R.id.fl_home_overlay, false);
    }

    @Override
    public FilterState getHomeItem() {
        return new FilterState(viewPagerIndex, true, title);
    }

    @Override
    public String getScreenName() {
        return "Brand_List";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in `onDestroy`, so `rvBrands` keeps pointing at the old view until the
        // fragment itself is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        closeOverlay();
    }

    @Override
    public void showGeneralError() {
        // Skips the dialog when the fragment is not attached, since `getContext()` would then be
        // null.
        if (getActivity() != null && isAdded()) {
            AppUtils.showErrorDialog(getContext(), getContext().getString(R.string.error_message_general));
        }
    }
}
