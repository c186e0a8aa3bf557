/*
 * Fills the category tree fragment's two-column grid from a loaded category array, and clears its
 * disposables when the lifecycle stops. The constructor registers it as a lifecycle observer so
 * that the ON_STOP hook is called.
 */
package com.valrizo.selrozo.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.product.Category;
import com.valrizo.selrozo.fragment.CategoryTreeFragment;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;

import app.ui.adapter.CategoryAdapter;
import app.ui.GridItemDecoration;
import app.util.AppUtils;
import shared.app.core.view.CategoryTreeView;

import timber.log.Timber;

public class CategoryTreePresenter implements LifecycleObserver {

  public CategoryTreeView view;
  public CompositeDisposable disposables;

  public CategoryTreePresenter(CategoryTreeView view) {
    this.view = view;
    ((LifecycleOwner) view).getLifecycle().addObserver(this);
    disposables = new CompositeDisposable();
  }

  public final void onError(Throwable throwable) {
    Timber.e(throwable);
    ((BaseHomeFragment) view).showGeneralError();
  }

  public final void showCategories(AppResponse<Category[]> response) {
    CategoryTreeFragment fragment = (CategoryTreeFragment) view;
    // Arrays.asList returns a fixed-size list backed by the response array, so categories cannot
    // be added to or removed from it.
    fragment.categories = Arrays.asList(response.getData());
    com.chad.library.adapter.base.BaseQuickAdapter adapter = new CategoryAdapter(fragment.homeActivity, fragment.categories);
    adapter.setOnItemClickListener((quickAdapter, itemView, position) -> fragment.onCategoryClicked(quickAdapter, itemView, position));
    // Spacing of 4dp is converted to pixels for the activity's screen density.
    int spacing = (int) AppUtils.dpToPixels(4.0F, fragment.getActivity());
    fragment.categoryRecyclerView.addItemDecoration(new GridItemDecoration(2, spacing, true));
    fragment.categoryRecyclerView.setAdapter(adapter);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop() {
    // clear disposes the current subscriptions but keeps the container usable, so subscriptions
    // added after a restart still work.
    disposables.clear();
  }
}
