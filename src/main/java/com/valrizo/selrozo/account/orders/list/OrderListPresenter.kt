/*
 * Loads orders for an OrderListView through LoadingManager and routes each result back to the
 * view. Paged requests carry their offset into a ResponseCallback, so handleOrdersResponse can
 * tell a first page from an appended one. The presenter also forwards every CartInfo emitted by
 * the shared BehaviorSubject to the view on the main thread. When the view is a LifecycleOwner,
 * the presenter observes it and disposes its subscriptions on ON_DESTROY.
 */
package com.valrizo.selrozo.account.orders.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import account.orders.OrderListCallback
import account.orders.OrderListView
import app.cart.CartInfoUseCase
import app.cart.CartUpdater
import app.di.service.CartRepository
import app.di.service.OrderRepository
import app.network.LoadingManager
import app.network.SuccessCallback
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import timber.log.Timber

class OrderListPresenter @Inject constructor(
    val orderListView: OrderListView,
    val orderRepository: OrderRepository,
    cartRepository: CartRepository,
    changeCartUseCase: CartUpdater,
    requestResponseHandler: LoadingManager,
    cartInfoSubject: BehaviorSubject<CartInfo>,
    getCartUseCase: CartInfoUseCase
):LifecycleObserver {
    /**
     * Holds the cart subscription and the silent page requests; the requests started with a loader
     * are not added here.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Public so the fragment can send cart changes from the category list.
     */
    val changeCartUseCase = changeCartUseCase

    init{
        // Only a LifecycleOwner view causes onDestroy to be called on this presenter.
        if(orderListView is LifecycleOwner){
            orderListView.lifecycle.addObserver(this)
        }

        // A BehaviorSubject replays its latest value on subscription, so the view gets the current
        // cart at once if one was emitted.
        compositeDisposable.add(
            cartInfoSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        orderListView.showCartInfo(it)
                    },
                    ErrorLogger
                )
        )
    }

    /**
     * showLoader picks the LoadingManager path. A false value subscribes silently and keeps the
     * disposable, as done for load-more pages; a true value shows the loader.
     */
    fun fetchOrders(monthFilter: Int, offset: Int, limit: Int, showLoader: Boolean) {
        if (!showLoader)
            compositeDisposable.add(LoadingManager.getInstance().subscribeSilently(
                orderRepository.orderService.getOrders(monthFilter, offset, limit),
                ResponseCallback(offset = offset, presenter = this)
            ))
        else
            LoadingManager.getInstance().subscribeWithLoading(
                orderRepository.orderService.getOrders(monthFilter, offset, limit),
                ResponseCallback(offset = offset, presenter = this)
            )
    }

    /**
     * Asks for offset 0 with limit Integer.MAX_VALUE, meaning the whole filtered list in one
     * response, handled by OrderListCallback.
     */
    fun fetchOrdersByCategory(monthFilter: Int) {
        LoadingManager.getInstance().subscribeWithLoading(
            orderRepository.orderService.filterOrders(monthFilter, 0, Integer.MAX_VALUE),
            OrderListCallback(presenter = this)
        )
    }

    /**
     * A null successful flag counts as failure. At offset 0, success with 5 orders calls
     * showOrderHistory; success with null or no orders, or a failure, calls showLoadError. At
     * offset 20, success calls showPastOrders even with a null list, and a failure calls nothing.
     */
    internal fun handleOrdersResponse(response: AppResponse<List<OrderInfo>>, offset: Int) {
        val orders: List<OrderInfo>? = response.data

        if (response.successful == true) {
            if (offset == 0) {  //These orders will be displayed
                if (orders != null && orders.isNotEmpty()) {
                    orderListView.showOrderHistory(orders)
                } else {
                    orderListView.showLoadError()
                }
            }
            else
                orderListView.showPastOrders(orders)
        } else {
            if (offset == 0)
                orderListView.showLoadError()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        compositeDisposable.dispose()
    }

    /**
     * Captures the offset of its own request, so each response is handled as the page it was asked
     * for; the response is cast unchecked to AppResponse<List<OrderInfo>>.
     */
    private class ResponseCallback<T>(
        private val offset: Int,
        private val presenter: OrderListPresenter
    ) : SuccessCallback<T> {

        override fun onSuccess(response: T) {
            presenter.handleOrdersResponse(response as AppResponse<List<OrderInfo>>, offset)
        }
    }

    /**
     * Logs errors from the cart stream with Timber.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.e(error)
        }
    }
}
