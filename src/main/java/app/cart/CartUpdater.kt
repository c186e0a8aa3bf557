/*
 * Collects cart amount changes and sends them to the cart service as one batched request.
 * updateCart records each change per product and pushes a snapshot of all pending changes into a
 * debounced subject. Once changes stop for 500 ms, the latest snapshot is sent after a user
 * lookup, a service-area check and the discount-flag setup. CartUpdateSuccess and CartUpdateError
 * then publish the result or the failure through the shared subjects.
 */
package app.cart

import app.analytics2.AnalyticsTracker
import app.network.ParamsOnlyUseCase
import app.checkout.cartstate.CartUpdateState
import app.di.service.CartRepository
import app.cart.status.CartStatusUpdate
import app.di.module.UserRepository
import com.valrizo.selrozo.data.model.ProductModel
import com.valrizo.selrozo.data.model.request.CartItemRequest
import com.valrizo.selrozo.data.model.request.CartItemsRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class CartUpdater constructor(
    val cartInfoSubject: BehaviorSubject<CartInfo>,
    val cartStatusUpdateSubject: PublishSubject<CartStatusUpdate>,
    val cartRepository: CartRepository,
    val analyticsWorker: AnalyticsTracker,
    val cartInfoErrorSubject: PublishSubject<CartUpdateState>,
    val userRepository: UserRepository,
    val showServiceAreaSelectionSubject: PublishSubject<Unit>
) : ParamsOnlyUseCase<CartUpdater.Params>() {

    /**
     * Keyed by product id, so a later change to the same product replaces the earlier one until a
     * successful update that sent it removes it.
     */
    val pendingRequests: MutableMap<Long, CartItemRequest> = HashMap()
    /**
     * Carries each request snapshot with the Params of the change that produced it; only the
     * latest snapshot survives the debounce.
     */
    private val debouncerSubject: PublishSubject<Pair<CartItemsRequest, Params>> = PublishSubject.create()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Setting a new update disposes the previous one, so an update still in flight is dropped when
     * a newer debounced batch starts.
     */
    private val cartUpdateDisposable = SerialDisposable().also { compositeDisposable.add(it) }

    init {
        // Rapid amount changes are collapsed into a single cart update request.
        compositeDisposable.add(debouncerSubject.debounce(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair: Pair<CartItemsRequest, Params> ->
                cartUpdateDisposable.set(
                    userRepository.getUser()
                        .doOnSuccess(ServiceAreaCheck(this))
                        .flatMap(CartUserDiscountMapper(this, pair))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            CartUpdateSuccess(this, pair.first.items),
                            CartUpdateError(this)
                        )
                )
            }, IGNORE_ERROR_CONSUMER))
    }

    override fun updateCart(params: Params) {
        val request = CartItemRequest().apply {
            this.productId = params.item.id
            this.storeId = params.item.storeId
            this.unit = params.item.cartUnit
            this.amount = params.amount
        }
        // Setting product 7 to 2 and then to 3 within 500 ms, then product 9 to 1, leaves pending
        // as {7: 3, 9: 1}. Only the last snapshot, holding both items, is sent, together with
        // product 9's Params.
        pendingRequests[params.item.id] = request
        val cartItemsRequest = CartItemsRequest().apply {
            // The values are copied, so later edits to pendingRequests don't change a snapshot
            // that is already queued.
            this.items = ArrayList(pendingRequests.values)
        }
        debouncerSubject.onNext(Pair(cartItemsRequest, params))
    }

    data class Params(
        val item: ProductModel,
        val amount: Int,
        val oldAmount: Int,
        val index: Int,
        val listName: String,
        val listCategory: String,
        var applyDiscounts: Boolean
    )
}
