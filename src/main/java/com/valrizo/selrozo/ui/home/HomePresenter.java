/*
 * Drives the home screen. It loads user data, shopping lists, time slots and unrated orders
 * through LoadingManager, and passes those results and any banner responses it is given to a
 * HomeView. Every subscription goes into one CompositeDisposable, which the ON_DESTROY lifecycle
 * event clears. For that reason the view must also be a LifecycleOwner. Cart changes stream in
 * from the injected subject, while shopping lists come from two parallel requests that are
 * combined and then paired with a cart-info request before display. The user and the unrated
 * orders are kept as shared state because the money-card decision needs both, and they can arrive
 * in either order.
 */
package com.valrizo.selrozo.ui.home;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.response.Banner;
import com.valrizo.selrozo.data.model.response.User;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.order.SimpleOrderFeedback;
import com.valrizo.selrozo.data.model.response.product.HomePageShoppingLists;
import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;
import com.valrizo.selrozo.data.user.model.UserInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import common.core.app.view.HomeView;
import app.di.home.HomeErrorHandler;
import app.di.home.HomeTimeSlotsConsumer;
import app.di.module.UserRepository;
import app.di.service.OrderRepository;
import app.di.service.ProductRepository;
import app.cart.CartInfoUseCase;
import app.cart.CartUpdater;
import app.analytics2.WebStatsTracker;
import app.network.LoadingManager;
import app.update.UpdateFlags;

public class HomePresenter implements LifecycleObserver {

    /**
     * Null until onUserInfoLoaded runs; while it is null the money card stays hidden.
     */
    public User user;
    /**
     * Null until unrated orders arrive, and stays null when the premium flag stops the request.
     * Both null and an empty list count as having no unrated orders.
     */
    public List<SimpleOrderFeedback> orderFeedbacks;

    public HomeView view;
    public CartUpdater cartInteractor;
    public CompositeDisposable disposables;
    public CartInfoUseCase cartInfoInteractor;
    public UserRepository userManager;

    public HomePresenter(HomeView view, LoadingManager loadingManager, CartUpdater cartInteractor, io.reactivex.subjects.BehaviorSubject<CartInfo> cartInfoSubject, CartInfoUseCase cartInfoInteractor, UserRepository userManager) {
        this.view = view;
        this.cartInteractor = cartInteractor;
        this.cartInfoInteractor = cartInfoInteractor;
        this.userManager = userManager;
        ((LifecycleOwner) view).getLifecycle().addObserver(this);
        this.disposables = new CompositeDisposable();
        // Subscribes immediately, so a BehaviorSubject replays its latest cart info straight into
        // the view. An error is only logged at warning level, and it ends this subscription for
        // good.
        this.disposables.add(cartInfoSubject
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(view::updateCartInfo, timber.log.Timber::w));
    }

    public void addToCart(ProductModel product, int quantity, int oldQuantity, int position, String label, String category) {
        cartInteractor.updateCart(new CartUpdater.Params(product, quantity, oldQuantity, position, label, category, false));
    }

    public final void updateMembershipFormVisibility() {
        // Example: a user whose membership-form flag is true and who has two unrated orders gets
        // the card hidden; once the orders list comes back empty or null, the same user gets it
        // shown.
        if (user != null && user.getShowMccMembershipForm() && (orderFeedbacks == null || orderFeedbacks.isEmpty())) {
            view.showMoneyCard(true);
        } else {
            view.showMoneyCard(false);
        }
    }

    public final void handleError(Throwable error) {
        timber.log.Timber.e(error);
        view.showGeneralError();
    }

    public final void showShoppingLists(CartInfo cartInfo, HomePageShoppingLists data) {
        // cartInfo is null when cart loading failed, so both view methods must accept a null cart.
        view.onShoppingListsLoaded(data.getHomePageShoppingListInfos(), cartInfo);
        view.showShoppingLists(data.getTabbedShoppingListInfos(), cartInfo);
    }

    public void loadTimeSlots() {
        // The consumer and the error handler are both built around this presenter instance, and
        // the subscription is cancelled with the others on destroy.
        disposables.add(LoadingManager.getInstance().subscribeWithLoadingAndError(
            OrderRepository.getInstance().getLandeVel().toObservable(),
            new HomeTimeSlotsConsumer(this),
            new HomeErrorHandler(this)
        ));
    }

    public final void showBanners(AppResponse<List<Banner>> result) {
        // An unsuccessful response is dropped without showing any error to the user.
        if (result.getSuccessful()) {
            view.setShoppingListBanners(result.getData());
        }
    }

    public void loadShoppingLists() {
        Observable<AppResponse<List<ShoppingListInfo>>> homeShoppingLists = ProductRepository.getInstance().productService.getShoppingLists("HOMEPAGE");
        Observable<AppResponse<List<ShoppingListInfo>>> tabbedShoppingLists = ProductRepository.getInstance().productService.getShoppingLists("HOMEPAGE_TAB");
        // Each request swaps an error for an empty AppResponse. Without this, zip would fail as a
        // whole when either request fails, and the other request's lists would be lost.
        homeShoppingLists = homeShoppingLists.onErrorReturn(e -> {
            timber.log.Timber.e(e);
            return new AppResponse<>();
        });
        tabbedShoppingLists = tabbedShoppingLists.onErrorReturn(e -> {
            timber.log.Timber.e(e);
            return new AppResponse<>();
        });

        // zip waits until both requests have emitted, then pairs the home-page lists with the
        // tabbed lists into one object.
        Observable<HomePageShoppingLists> shoppingListsObservable = Observable.zip(homeShoppingLists, tabbedShoppingLists, (t1, t2) -> {
            List<ShoppingListInfo>             data = t1.getData();
            List<ShoppingListInfo>             tabbedLists = t2.getData();
            return new HomePageShoppingLists(data, tabbedLists);
        });

        // Successful lists continue into loadCartInfo, so the lists are shown only after the cart
        // request has finished.
        disposables.add(LoadingManager.getInstance().subscribeWithLoadingAndError(shoppingListsObservable,
            this::loadCartInfo, this::handleError));
    }

    public final void loadCartInfo(HomePageShoppingLists data) {
        disposables.add(LoadingManager.getInstance().subscribeWithLoadingAndError(cartInfoInteractor.execute(new CartInfoUseCase.Params(false)).toObservable(),
            cartInfo -> {
                showShoppingLists(cartInfo, data);
            },
            e -> showShoppingLists(null, data)));
    }

    public final void showBannerSlider(AppResponse<List<Banner>> result) {
        if (result.getSuccessful()) {
            view.showBanners(result.getData());
        }
    }

    public void loadUnratedOrders() {
        // Runs only when the premium flag is set. Unlike the other loads, it passes no error
        // callback to LoadingManager.
        if (UpdateFlags.premium) {
            disposables.add(
                    LoadingManager.getInstance().subscribeSilently(
                            OrderRepository.getInstance().orderService.getUnratedOrders(),
                            this::onUnratedOrdersLoaded));
        }
    }

    public final void onUnratedOrdersLoaded(AppResponse<List<SimpleOrderFeedback>> baseResponse) {
        // Stored even when the response is unsuccessful, so the membership check below sees
        // whatever data came back.
        orderFeedbacks = baseResponse.getData();
        if(baseResponse.getSuccessful()) {
            view.showUnratedOrders(orderFeedbacks);
        }
        // Called here and in onUserInfoLoaded, because whichever of the two loads finishes last
        // decides the final visibility.
        updateMembershipFormVisibility();
    }

    public void loadUserData() {
        disposables.add(LoadingManager.getInstance().subscribeWithLoadingAndError(
            userManager.getUser().toObservable(),
            this::onUserInfoLoaded,
            r -> view.setStoryVisibility(false)));
    }

    /**
     * The Boolean argument is ignored; any refresh signal triggers a full reload of the user data.
     */
    public void onUserRefresh(Boolean b) {
        loadUserData();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // clear disposes every current subscription but leaves the container usable, so later load
        // calls can still add to it.
        disposables.clear();
    }

    public void onUserInfoLoaded(UserInfo userInfo) {
        user = userInfo.getUser();
        view.updateUserInfo(userInfo);
        // The story section is only switched on here. A logged-out user leaves it in whatever
        // state it already had.
        if (userInfo.isLoggedIn()) {
            view.setStoryVisibility(true);
        }
        updateMembershipFormVisibility();
        // The tracker receives the user info only after the view and the money-card state have
        // been updated.
        WebStatsTracker.INSTANCE.userInfo = userInfo;
    }
}
