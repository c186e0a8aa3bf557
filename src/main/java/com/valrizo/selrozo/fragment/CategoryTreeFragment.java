/*
 * Shows product categories in a two-column grid and opens a product list for a tapped category.
 * onCreateView binds views and creates the presenter before onViewCreated uses it to load the
 * category tree. The service holder singleton is created on first use, and the request runs
 * through LoadingManager with the loading indicator. Results go to presenter.showCategories and
 * errors to presenter.onError. A tap reads categories at the tapped position, so categories must
 * match the adapter's item order.
 */
package com.valrizo.selrozo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.model.response.product.Category;
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria;
import com.valrizo.selrozo.presenter.CategoryTreePresenter;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;

import java.util.List;

import app.home.navigation.FilterState;
import app.network.LoadingManager;
import app.di.service.CategoryServiceHolder;
import shared.app.core.view.CategoryTreeView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.AppUtils;

public class CategoryTreeFragment extends BaseHomeFragment implements CategoryTreeView {

    @BindView(R.id.rv_caterory_list)
    public RecyclerView categoryRecyclerView;

    public List<Category> categories;
    public CategoryTreePresenter presenter;
    public Unbinder unbinder;

    public static CategoryTreeFragment newInstance() {
        Bundle args = new Bundle();
        CategoryTreeFragment fragment = new CategoryTreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CategoryTreeFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_tree, container, false);
        // Bindings are released in onDestroy, so categoryRecyclerView stays set between
        // onDestroyView and onDestroy.
        unbinder = ButterKnife.bind(this, view);
        // Created here and not in onViewCreated, because the load callbacks there capture this
        // instance.
        presenter = new CategoryTreePresenter(this);

        categoryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        categoryRecyclerView.setHasFixedSize(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }



    @Override
    public FilterState getHomeItem() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CategoryTreePresenter presenter = this.presenter;
        LoadingManager loadingManager = LoadingManager.getInstance();
        // Creates the shared service holder on first use, and later fragments reuse the same
        // instance.
        if (CategoryServiceHolder.instance == null) {
            CategoryServiceHolder.instance = new CategoryServiceHolder();
        }
        loadingManager.subscribeWithLoadingAndError(CategoryServiceHolder.instance.categoryService.getCategoryTree(),
                response -> presenter.showCategories(response),
                throwable -> presenter.onError(throwable));
    }

    /**
     * The position indexes into categories, so an empty list or a position past its end makes get
     * throw.
     */
    public final void onCategoryClicked(BaseQuickAdapter adapter, View v, int position) {
        ProductListFragment productListFragment = ProductListFragment
                .newInstance(
                        ProductListCriteria.createFromCategory(categories.get(position))
                );
        ((HomeActivity) homeActivity).pushChildFragment(productListFragment);
        // Hides the soft keyboard once the product list has been pushed.
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onBackPressed() {
        ((HomeActivity) homeActivity).bottomNavigation.setSelectedItemId(R.id.action_valrizo);
    }
}
