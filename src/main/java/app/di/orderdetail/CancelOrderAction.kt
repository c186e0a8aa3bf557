/*
 * Cancels an order when the user confirms through the OnCancelListener callback. onCancel reads
 * the presenter and phone number from the fragment and chooses one of two service calls. It turns
 * the result into a Completable that emits a single true when it completes. It then passes that
 * stream to LoadingManager with an observer and error handler that carry the same variant number.
 */
package app.di.orderdetail

import app.network.LoadingManager
import app.util.OnCancelListener
import com.valrizo.selrozo.data.followanonymousorder.model.GetAnonymousOrderRequest
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment
import app.util.AppUtils
import unnamed.OrderDetailErrorHandler
import unnamed.OrderDetailStateObserver

class CancelOrderAction(val fragment: OrderDetailFragment, val orderId: Long) : OnCancelListener {

        override fun onCancel() {
            val presenter = fragment.presenter
            val phoneNumber = fragment.phoneNumber

            // Callback variant 0 handles anonymous orders, variant 1 regular orders
            if (presenter.hasLoaded) {
                val request = GetAnonymousOrderRequest(orderId.toString(), phoneNumber)
                val result = presenter.orderRepository.orderService.cancelAnonymousOrder(request)

                LoadingManager.getInstance().subscribeWithLoadingAndError(
                    AppUtils.toCompletable(result).toSingleDefault(true).toObservable(),
                    OrderDetailStateObserver(0, orderId, presenter),
                    OrderDetailErrorHandler(0, presenter)
                )
            } else {
                val result = presenter.orderRepository.orderService.cancelOrder(orderId)

                LoadingManager.getInstance().subscribeWithLoadingAndError(
                    AppUtils.toCompletable(result).toSingleDefault(true).toObservable(),
                    OrderDetailStateObserver(1, orderId, presenter),
                    OrderDetailErrorHandler(1, presenter)
                )
            }
        }
    }
