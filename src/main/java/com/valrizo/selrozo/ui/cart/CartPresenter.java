/*
 * Drives the cart screen by turning cart, note, checkout and preference results into calls on a
 * CartContract view. The constructor registers the presenter as a lifecycle observer of the view
 * and subscribes to a shared BehaviorSubject of carts. Each cart from that subject, and each cart
 * loaded by loadCartItems or loadBucketItems, goes through handleCartInfo. That method shows
 * either an empty cart or the full cart followed by a user-preference lookup for alternative
 * products. Network calls run through LoadingManager.subscribeWithLoadingAndError with a success
 * handler and an error handler. Only the subject subscription is kept in disposables, and it is
 * cleared on ON_DESTROY.
 */
package com.valrizo.selrozo.ui.cart;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.request.ProductNoteUpdateRequest;
import com.valrizo.selrozo.data.model.request.ProductNotesUpdateRequest;
import com.valrizo.selrozo.data.model.response.User;
import com.valrizo.selrozo.data.model.response.UserPreference;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.cart.CartItemInfo;
import com.valrizo.selrozo.data.model.response.cart.RecommendedProductInfos;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

import app.network.LoadingManager;
import app.checkout.apierror.ApiErrorState;
import app.cart.CartInfoUseCase;
import app.cart.CartUpdater;
import app.cart.ResetCartUseCase;
import app.cart.SwitchCartUseCase;
import app.di.service.CartRepository;
import app.checkout.usecase.AdditionCheckoutUseCase;
import app.checkout.usecase.CreateCheckoutUseCase;
import app.di.module.UserRepository;
import app.di.module.UserServiceProvider;
import app.domain.exception.GenericException;
import app.analytics2.AnalyticsTracker;
import app.ui.cart.di.CartInfoConsumer;
import app.ui.cart.di.NoOpCartInfoConsumer;
import app.ui.cart.di.NoOpErrorHandler;
import app.ui.cart.di.SilentErrorHandler;
import app.client.core.contract.CartContract;


public class CartPresenter implements LifecycleObserver {

  public CartContract view;
  public CartInfoUseCase cartSource;
  public CartUpdater addToCartUseCase;
  public SwitchCartUseCase orderRepository;
  public ResetCartUseCase preferenceRepository;
  public CreateCheckoutUseCase checkoutRepo;
  public AdditionCheckoutUseCase additionRepository;
  public UserRepository userInfoProvider;

  public CartPresenter(CartContract view, CartInfoUseCase cartSource, SwitchCartUseCase orderRepository,
      CartUpdater addToCartUseCase, ResetCartUseCase preferenceRepository, io.reactivex.subjects.BehaviorSubject<CartInfo> messageBus,
      CreateCheckoutUseCase checkoutRepo, AdditionCheckoutUseCase additionUseCase, UserRepository userProvider) {
    this.view = view;
    this.cartSource = cartSource;
    this.orderRepository = orderRepository;
    this.addToCartUseCase = addToCartUseCase;
    this.preferenceRepository = preferenceRepository;
    this.checkoutRepo = checkoutRepo;
    this.additionRepository = additionUseCase;
    this.userInfoProvider = userProvider;

    ((LifecycleOwner) view).getLifecycle().addObserver(this);
    this.disposables = new CompositeDisposable();

    // A BehaviorSubject replays its latest cart to a new subscriber, so a cart already published
    // reaches the view as soon as the presenter is built, and every later cart follows on the main
    // thread.
    disposables.add(messageBus
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe(cartInfo -> {
              view.onCartUpdated(cartInfo);
              handleCartInfo(cartInfo);
            },
            timber.log.Timber::w));
  }

  public CompositeDisposable disposables;

  /**
   * The single note is wrapped in a one-element list for the order item. On success the view is
   * told the note text and list position; any failure goes to showError.
   */
  public void addNote(Long productId, Long orderItemId, String note, Integer position) {
    ProductNoteUpdateRequest update = new ProductNoteUpdateRequest(productId, note);
    ProductNotesUpdateRequest request = new ProductNotesUpdateRequest(orderItemId, Collections.singletonList(update));
    LoadingManager.getInstance().subscribeWithLoadingAndError(
        CartRepository.getInstance().cartService.addNote(request),
        it -> onNoteAdded(note, position, it),
        this::showError);
  }

  /**
   * Arguments are passed into CartUpdater.Params in the order given, with a fixed true last
   * argument, and no result or error is handled in this method.
   */
  public void addProduct(ProductModel productInfo, int units, int u, int quantity, String listCategory, String listName) {
    CartUpdater.Params params = new CartUpdater.Params(productInfo, units, u, quantity, listCategory, listName, true);
    addToCartUseCase.updateCart(params);
  }


  public final void handleUpdateResult(AppResponse<Boolean> appResponse) {
    view.setDiscountBandVisible(appResponse.getData());
  }

  /**
   * The boxed orderId is unboxed into a long, so a null orderId throws a NullPointerException
   * before any request starts. The resulting cart goes to a CartInfoConsumer that holds this
   * presenter.
   */
  public void createAdditionCheckout(Long orderId) {
    LoadingManager loadingManager = LoadingManager.getInstance();
    AdditionCheckoutUseCase useCase = additionRepository;
    long id = orderId;
    Single<CartInfo> forwarded = useCase.execute(new AdditionCheckoutUseCase.Params(id));
    loadingManager.subscribeWithLoadingAndError(forwarded.toObservable(),
        new CartInfoConsumer(this),
        this::showError);
  }

  /**
   * Wrapping the tracking call in Completable.fromAction defers trackBeginCheckout until
   * subscribeEvent subscribes to it.
   */
  public final void storeCart(CartInfo cartInfo) {
    AnalyticsTracker dataHelper = BaseApplication.getDataHelper();
    dataHelper.subscribeEvent(io.reactivex.Completable.fromAction(() -> dataHelper.trackBeginCheckout(cartInfo)));
  }

  /**
   * The view gets cart and user together only once the user request succeeds. If it fails,
   * showError runs and openCheckout is not called for this cart.
   */
  public final void storeCartAndLoadUser(CartInfo cartInfo) {
    AnalyticsTracker dataHelper = BaseApplication.getDataHelper();
    dataHelper.subscribeEvent(io.reactivex.Completable.fromAction(() -> dataHelper.trackBeginCheckout(cartInfo)));
    LoadingManager.getInstance().subscribeWithLoadingAndError(userInfoProvider.getUser().toObservable(),
        user -> view.openCheckout(cartInfo, user),
        this::showError);
  }

  /**
   * Every error routed here is logged and replaced by the same fixed message, so the user never
   * sees the error's own text.
   */
  public final void showError(Throwable error) {
    timber.log.Timber.e(error);
    view.showErrorMessage("Bir hata oluştu!");
  }

  /**
   * Passes true in the use-case params and attaches no-op success and error handlers, so neither
   * the returned cart nor a failure is acted on here.
   */
  public void refreshCart() {
    CartInfoUseCase.Params params = new CartInfoUseCase.Params(true);
    LoadingManager.getInstance().subscribeWithLoadingAndError(cartSource.execute(params).toObservable(),
        NoOpCartInfoConsumer.INSTANCE,
        NoOpErrorHandler.INSTANCE);
  }

  /**
   * A null or empty item list shows the empty cart whether or not bucket items are present.
   * Otherwise the cart is drawn first and the preference request follows; if that request fails,
   * setupAlternatives(null) still runs so the view is never left waiting.
   */
  public final void handleCartInfo(CartInfo cartInfo) {
    List<CartItemInfo> itemInfos = cartInfo.getItemInfos();
    if (itemInfos == null || itemInfos.isEmpty()) {
      if (cartInfo.getBucketItemInfos() != null && !cartInfo.getBucketItemInfos().isEmpty()) {
        view.showEmptyCart(cartInfo);
      } else {
        view.showEmptyCart(cartInfo);
      }
    } else {
      view.initCart(cartInfo);
      LoadingManager.getInstance().subscribeWithLoadingAndError(UserServiceProvider.getInstance().userService.userPreferences(),
          this::handlePreferences,
          (throwable) -> view.setupAlternatives(null));
    }
  }

  public final void showMessage(AppResponse<String> message) {
    if (message.getSuccessful()) {
      view.showMessage(message.getData());
    } else {
      view.showErrorMessage(message.getErrorDetail());
    }
  }


  /**
   * Unsuccessful responses are dropped without any message to the user.
   */
  public final void showRecommended(AppResponse<RecommendedProductInfos> it) {
    if (it.getSuccessful()) {
      view.showRecommendedProducts(it.getData().getStoreProductInfos());
    }
  }

  /**
   * Scans every preference, so if the key appears twice the later value wins: [A, KEY=x, KEY=y]
   * gives choice "y". A successful response with null data gives setupAlternatives(null), while an
   * unsuccessful response skips setupAlternatives entirely.
   */
  public final void handlePreferences(AppResponse<List<UserPreference>> userPreferenceListAppResponse) {
    if (userPreferenceListAppResponse.getSuccessful()) {
      String choice = null;
      List<UserPreference> data = userPreferenceListAppResponse.getData();
      if (data != null) {
        for (UserPreference userPreference : data) {
          if ("LATEST_ORDER_ALTERNATIVE_PRODUCT_CHOICE".equals(userPreference.getKey())) {
            choice = userPreference.getValue();
          }
        }
      }
      view.setupAlternatives(choice);
    }
  }

  public void onNoteAdded(String note, Integer position, AppResponse it) {
    view.onNoteUpdated(note, position);
  }

  public void onUserLoaded(User user, CartInfo cartInfo) {
    storeCart(cartInfo);
  }

  /**
   * Only two error types reach the user: GenericException shows the not-logged-in state, and
   * ApiErrorState is logged and shown with the fixed message. Any other throwable is ignored.
   */
  public void handleError(Throwable throwable) {
    if (throwable instanceof GenericException) {
      view.showUserNotLoggedIn();
    } else if (throwable instanceof ApiErrorState) {
      timber.log.Timber.e(throwable);
      view.showErrorMessage("Bir hata oluştu!");
    }
  }

  /**
   * clear() disposes the subject subscription so no further cart reaches a destroyed view, and it
   * leaves the container usable.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    this.disposables.clear();
  }

  /**
   * Runs ResetCartUseCase with null params and feeds the resulting cart to handleCartInfo; errors
   * are passed to a silent handler.
   */
  public void loadCartItems() {
    LoadingManager.getInstance().subscribeWithLoadingAndError(
        preferenceRepository.execute(null).toObservable(), this::handleCartInfo, SilentErrorHandler.INSTANCE);
  }

  /**
   * The cart from the switch goes through the same handleCartInfo path as cart updates. Only
   * ApiErrorState failures are shown, using the exception's own message.
   */
  public void loadBucketItems() {
    LoadingManager.getInstance().subscribeWithLoadingAndError(
        orderRepository.executeWithSwitchCart().toObservable(), this::handleCartInfo,
        throwable -> {
          if (throwable instanceof ApiErrorState) {
            view.showErrorMessage(throwable.getMessage());
          }
        });
  }
}
