/*
 * Connects the home screen view to cart, order, content and inbox data. The constructor registers
 * the presenter as a lifecycle observer of the view. It then subscribes to four subjects (cart
 * info, cart status updates, cart update states and delivery preference signals), each delivered
 * on the main thread and held in one CompositeDisposable that onDestroy clears. Response handlers
 * open the matching screen on success and send failures to handleError, which returns to the root
 * tabs instead while a deep link result is pending. Network calls go through the shared
 * LoadingManager, which receives the success and error callbacks.
 */
package com.valrizo.selrozo.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.DynamicContent;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.cart.Line;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;
import com.valrizo.selrozo.data.model.response.product.CategoryInfo;
import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import kotlin.Unit;


import app.selrozo.callbacks.HomeActivityPresenterListener;
import app.selrozo.callbacks.HomeErrorHandler;
import app.selrozo.callbacks.NoOpCartInfoListener;
import app.selrozo.callbacks.NoOpErrorHandler;
import app.selrozo.callbacks.NoOpThrowableConsumer;
import app.selrozo.callbacks.NoOpThrowableReceiver;
import app.selrozo.callbacks.NoOpThrowableSubscriber;
import app.deeplink.DeepLinkHandler;
import app.network.LoadingManager;
import app.cart.CartInfoUseCase;
import app.checkout.cartstate.CartUpdateState;
import app.network.repository.InboxRepository;
import app.di.service.OrderRepository;
import app.cart.status.CartStatusUpdate;
import app.core.main.view.HomeActivityView;

import app.util.AppUtils;

import app.tracking.InboxMessage;
import app.tracking.MessageInbox;
import app.tracking.WisUtil;

/**
 * Presenter implementation used for home activity
 */
public class HomeActivityPresenter implements LifecycleObserver {

    /**
     * Typed as HomeActivityView but also cast to LifecycleOwner in the constructor, so the view must
     * implement both.
     */
    public HomeActivityView view;
    /**
     * Holds the constructor's four subscriptions and each refreshCart request, and is cleared on
     * ON_DESTROY.
     */
    public CompositeDisposable disposables;
    public CartInfoUseCase cartUseCase;
    /**
     * Carries the string resource id of the latest cart change message; onCartUpdated sets it with
     * setValue, which is why the cart status stream is observed on the main thread.
     */
    public MutableLiveData<Integer> messageResId = new MutableLiveData<>();

    public HomeActivityPresenter(HomeActivityView view,
                                 BehaviorSubject<CartInfo> cartInfoObservable,
                                 CartInfoUseCase cartUseCase,
                                 PublishSubject<CartStatusUpdate> cartStatusUpdateObservable,
                                 PublishSubject<CartUpdateState> stateUpdateSubscribe,
                                 PublishSubject<Unit> deliveryPrefsSubject) {
        this.view = view;
        this.cartUseCase = cartUseCase;

        ((LifecycleOwner) view).getLifecycle().addObserver(this);
        disposables = new CompositeDisposable();

        // Listen cart info updates
        disposables.add(cartInfoObservable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(cartInfo -> view.updateCartBadge(cartInfo),
                        timber.log.Timber::w));

        // Each cart status update is turned into a message id by onCartUpdated; errors go to a
        // no-op handler, and after an error the stream delivers nothing more to this subscription.
        disposables.add(cartStatusUpdateObservable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCartUpdated, NoOpThrowableSubscriber.INSTANCE));

        disposables.add(stateUpdateSubscribe
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(state -> {
                            // Shows the shortfall dialog for the new state first, then reloads the
                            // cart through refreshCart.
                            view.showShortfallDialog(state);
                            refreshCart();
                        },
                        NoOpThrowableConsumer.INSTANCE));

        disposables.add(
                deliveryPrefsSubject
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(o -> view.showDeliveryPreference(), NoOpThrowableReceiver.INSTANCE)
        );

    }

    /**
     * Handles the dynamic content response
     */
    public final void handleDynamicContent(AppResponse<DynamicContent> response) {
        // Success opens the returned content in the view; a failure goes to handleError.
        if (response.getSuccessful()) {
            view.openDynamicContent(response.getData());
        } else {
            handleError(response);
        }
    }

    /**
     * Handles the exit additional order mode
     */
    public void exitAdditionalOrder() {
        // A successful exit only logs through onSuccess, and failures go to HomeErrorHandler; this
        // subscription is not added to disposables.
        LoadingManager.getInstance().subscribeWithLoadingAndError(
                OrderRepository.getInstance().orderService.exitAdditionalOrderMode(),
                this::onSuccess,
                new HomeErrorHandler(this));
    }

    /**
     * Requests the order content with given URL
     */
    public void loadContent(String contentURL) {
        // AppUtils.requestOrderContent can give null; then nothing is requested and no loading or error is shown.
        Observable observable =
                AppUtils.requestOrderContent(contentURL);

        // A non-null request reports to handleOrderResponse, which leaves the view unchanged for
        // an unsuccessful response.
        if (observable != null) {
            LoadingManager.getInstance().subscribeWithLoadingAndError(
                    observable,
                    this::handleOrderResponse,
                    new HomeErrorHandler(this));
        }
    }

    public void refreshCart() {
        // Reloads the cart with Params(false), turning the use case's single result into an
        // observable for LoadingManager; both callbacks do nothing with the outcome, and the
        // subscription joins disposables so onDestroy cancels it.
        disposables.add(LoadingManager.getInstance().subscribeWithLoadingAndError(cartUseCase.execute(new CartInfoUseCase.Params(false)).toObservable(), NoOpCartInfoListener.INSTANCE, NoOpErrorHandler.INSTANCE));
    }

    public final void handleCategoryResponse(AppResponse<CategoryInfo> response) {
        // Success opens the category screen with the returned data; a failure goes to handleError.
        if (response.getSuccessful()) {
            view.openCategory(response.getData());
        } else {
            handleError(response);
        }
    }

    public final void handleShoppingListResponse(AppResponse<ShoppingListInfo> response) {
        // Success opens the shopping list with the returned data; a failure goes to handleError.
        if (response.getSuccessful()) {
            view.openShoppingList(response.getData());
        } else {
            handleError(response);
        }
    }

    /**
     * Updates the unread message count.
     */
    public void updateUnreadMessageCount(Context context) {
        LoadingManager loadingManager = LoadingManager.getInstance();
        if (InboxRepository.instance == null) {
            InboxRepository.instance = new InboxRepository();
        }
        WisUtil.log(context, "WisInbox getUnreadMessageCount called.");
        // Example: stored statuses "2", "1", "2" give a count of 2. If reading or comparing
        // throws, for example on a message with a null status, the count reached so far is kept
        // and still reported below.
        int unreadCount = 0;
        try {
            // Stored messages whose status is "2" are counted
            for (InboxMessage message : MessageInbox.getAllMessages(context)) {
                if (message.status.equals("2")) {
                    unreadCount++;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            WisUtil.log(context, "WisInbox getUnreadMessageCount failed.");
        }
        // The count is wrapped in a one-item observable so it reaches
        // HomeActivityPresenterListener through the same loading and error path as network
        // results.
        loadingManager.subscribeWithLoadingAndError(
            Observable.just(Integer.valueOf(unreadCount)),
            new HomeActivityPresenterListener(this),
            new HomeErrorHandler(this));
    }

    public void onError(Throwable throwable) {
        view.openExternalLink(throwable.getMessage());
    }

    /**
     * Called after cart contents were changed
     */
    public void onCartUpdated(CartStatusUpdate cartStatusUpdate) throws Exception {
        Integer messageCode;

        // Market lines and other portfolios differ only in the added message; removal uses the
        // same text for both. added is compared with the Boolean.TRUE instance, so null takes the
        // removed message.
        if (cartStatusUpdate.storePortfolio == Line.StorePortfolio.MARKET){
            messageCode = cartStatusUpdate.added == Boolean.TRUE ?
                    R.string.info_text_item_added_to_cart : R.string.info_text_item_removed_from_cart;
        }
        else {
            messageCode = cartStatusUpdate.added == Boolean.TRUE ?
                    R.string.info_text_item_added_to_electronic_cart : R.string.info_text_item_removed_from_cart;
        }
        // setValue must run on the main thread, which the constructor's observeOn guarantees for
        // this callback.
        messageResId.setValue(messageCode);
    }

    /**
     * Logs a successful response
     */
    public final void onSuccess(AppResponse response) {
        timber.log.Timber.d("Success!");
    }

    /**
     * Handles the response after requesting the order.
     */
    public final void handleOrderResponse(AppResponse<OrderInfo> response) {
        // An unsuccessful order response leaves the view unchanged.
        if (response.getSuccessful()) {
            view.showCheckoutSuccess(response.getData());
        }
    }

    public final void handleError(AppResponse response) {
        // While a deep link result is pending, the error detail is not shown: the pending result
        // is dropped and the root tabs are displayed. Otherwise the error detail is passed to
        // openExternalLink.
        if (DeepLinkHandler.getInstance().hasPendingResult()) {
            DeepLinkHandler.getInstance().pendingResult = null;
            view.showRootTabs();
        } else {
            view.openExternalLink(response.getErrorDetail());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // clear disposes every held subscription but, unlike dispose, leaves the composite usable.
        disposables.clear();
    }
}
