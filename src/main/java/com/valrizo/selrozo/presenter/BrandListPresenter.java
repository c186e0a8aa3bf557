/*
 * Feeds brand data loaded elsewhere into the brand list fragment. The brand-list and shopping-list
 * entry points share handleBrands, which either builds the adapter or shows a general error. Every
 * callback casts the view to BrandListFragment.
 */
package com.valrizo.selrozo.presenter;

import androidx.lifecycle.LifecycleObserver;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.converter.BrandConverter;
import com.valrizo.selrozo.data.model.response.Group;
import com.valrizo.selrozo.fragment.BrandListFragment;

import java.util.List;

import shared.app.core.view.BrandListView;

import timber.log.Timber;

public class BrandListPresenter implements LifecycleObserver {

  public BrandListView view;

  public BrandListPresenter(BrandListView view) {
    this.view = view;
  }

  public final void onError(Throwable throwable) {
    Timber.e(throwable);
    ((BrandListFragment) view).showGeneralError();
  }

  /**
   * For a successful external-app response, only the first group's shopping lists are converted,
   * so the data must hold at least one group. Otherwise the whole group list is converted.
   */
  public final void handleBrands(AppResponse<List<Group>> response, boolean isCameFromExternalApp) {
    if (response.getSuccessful()) {
      if (isCameFromExternalApp){
        ((BrandListFragment) view).setupBrandAdapter(BrandConverter.convertToBrandModelFromBrands(response.getData().get(0).getShoppingLists()));
      } else {
        ((BrandListFragment) view).setupBrandAdapter(BrandConverter.convertToBrandModel(response.getData()));
      }
    } else {
      ((BrandListFragment) view).showGeneralError();
    }
  }

  public void onBrandsLoaded(AppResponse<List<Group>> response) {
    handleBrands(response, false);
  }

  public void onShoppingListsLoaded(AppResponse<List<Group>> response) {
    handleBrands(response, true);
  }

}
