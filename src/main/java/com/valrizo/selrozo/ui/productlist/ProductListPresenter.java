/*
 * Loads pages of a product list and shows them together with the current cart state. loadProducts
 * fetches a page, onProductsLoaded then fetches cart info, and displayProducts either replaces or
 * extends the list depending on the page number. Cart info updates from the shared subject are
 * forwarded to the view for as long as the presenter lives, and every subscription is cleared when
 * the view is destroyed.
 */
package com.valrizo.selrozo.ui.productlist;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.network.LoadingManager;
import app.cart.error.InvalidCartException;
import app.cart.model.MarketCartInfo;
import app.cart.CartInfoUseCase;
import app.cart.CartUpdater;
import app.client.core.view.ProductListView;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria;
import com.valrizo.selrozo.data.model.response.product.ProductSearchInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProductListPresenter implements LifecycleObserver {

  public ProductListView view;
  /**
   * Holds the cart info subscription and every page and cart load, so one clear on destroy stops
   * them all.
   */
  public CompositeDisposable disposables;
  public CartInfoUseCase productSearchRepository;
  public CartUpdater navigator;

  public ProductListPresenter(ProductListView view,
      io.reactivex.subjects.BehaviorSubject<CartInfo> cartInfoObservable,
      CartInfoUseCase productSearchRepository,
      CartUpdater navigator) {
    this.view = view;
    this.productSearchRepository = productSearchRepository;
    this.navigator = navigator;

    ((LifecycleOwner) view).getLifecycle().addObserver(this);

    disposables = new CompositeDisposable();
    // Subscribed in the constructor, so the view receives the subject's latest cart info at once
    // and every later update.
    disposables.add(cartInfoObservable.observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(view::onCartInfoUpdated, timber.log.Timber::w));

  }

  /**
   * Page 1 replaces the list with showSearchResults; any other page, such as 2, is appended to the
   * results already shown.
   */
  public final void displayProducts(CartInfo cartInfo,
      ProductSearchInfo productSearchInfo,
      Integer page) {
    if (page.equals(1)) {
      view.showSearchResults(productSearchInfo, cartInfo, 1);
    } else {
      view.appendSearchResults(productSearchInfo, cartInfo);
    }
  }

  /**
   * The page and the reload flag are passed on to onProductsLoaded, so the follow-up cart request
   * uses the same loading mode and the same page.
   */
  public void loadProducts(ProductListCriteria criteria, Integer page, boolean reloadingWithCart) {
    // A reload with cart shows loading. Otherwise the load is silent. Both are added to
    // disposables, so destroy disposes of them.
    if (reloadingWithCart) {
      disposables.add(LoadingManager.getInstance().subscribeWithLoadingAndError(criteria.getProducts(page),
          response -> onProductsLoaded(response, page, reloadingWithCart),
          this::handleError));
    } else {
      Disposable loadingDisposable =
          LoadingManager.getInstance().subscribeSilentlyWithError(criteria.getProducts(page),
              response -> onProductsLoaded(response, page, reloadingWithCart),
              this::handleError);

      disposables.add(loadingDisposable);
    }
  }

  /**
   * Logs the throwable and shows a general error; its message is never shown to the user.
   */
  public final void handleError(Throwable throwable) {
    timber.log.Timber.e(throwable);
    view.showGeneralError();
  }

  public final void onProductsLoaded(AppResponse<ProductSearchInfo> response,
      Integer page,
      boolean reloadingWithCart) {
    // Only a successful response moves on to the cart info step; a failed one goes to the error
    // branch below.
    if (response.getSuccessful()) {
      ProductSearchInfo productSearchInfo = response.getData();

      // Products are shown only after cart info arrives, so the list matches the cart. An
      // InvalidCartException falls back to a new MarketCartInfo. Any other error is passed to
      // handleError.
      if (reloadingWithCart) {
        disposables.add(LoadingManager
             .getInstance()
             .subscribeWithLoadingAndError(
                     productSearchRepository.execute(new CartInfoUseCase.Params(false))
                             .toObservable(),
                     cartInfo -> displayProducts(cartInfo, productSearchInfo, page),
                     throwable -> {
                       if (throwable instanceof InvalidCartException) {
                         displayProducts(new MarketCartInfo(), productSearchInfo, page);
                       } else {
                         handleError(throwable);
                       }
                     }));
      } else {
        disposables.add(LoadingManager
             .getInstance()
             .subscribeSilentlyWithError(
                     productSearchRepository.execute(new CartInfoUseCase.Params(false))
                             .toObservable(),
                     cartInfo -> displayProducts(cartInfo, productSearchInfo, page),
                     throwable -> {
                       if (throwable instanceof InvalidCartException) {
                         displayProducts(new MarketCartInfo(), productSearchInfo, page);
                       } else {
                         handleError(throwable);
                       }
                     }));
      }

    } else {
      // The error detail is preferred. For example, with a null detail and code E1, the message
      // shown is E1.
      String error = response.getErrorDetail() != null ? response.getErrorDetail() :
          response.getErrorCode();

      view.showErrorMessage(error);

      // A failed later page also shows the load error state, while a failed first page shows only
      // the message.
      if (!page.equals(1)) {
        view.showLoadError();
      }
    }
  }

  /**
   * Clearing disposes of any pending page or cart load, so no callback reaches the destroyed view.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    disposables.clear();
  }
}
