/*
 * Switches the cart through the cart service, passing the response through the repository's
 * unavailable-items error handler before scheduling. CartInfoConsumer and CartErrorConsumer
 * receive this instance and write to its subjects: a success is published as the latest cart, and
 * a CartUpdateState failure goes to the error subject.
 */
package app.cart

import app.network.SingleUseCase
import app.checkout.cartstate.CartUpdateState
import app.di.service.CartRepository
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import app.util.withErrorHandler
import app.util.applySchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single

class SwitchCartUseCase(
    val cartInfoSubject: BehaviorSubject<CartInfo>,
    val cartRepository: CartRepository,
    val cartInfoErrorSubject: PublishSubject<CartUpdateState>
) : SingleUseCase<Void, CartInfo>() {

    /**
     * params is ignored here, so null is accepted.
     */
    override fun execute(params: Void?): Single<CartInfo> {
        return executeWithSwitchCart()
    }

    /**
     * Both consumers only observe, so the Single still emits the service's value or error to the
     * subscriber.
     */
    fun executeWithSwitchCart(): Single<CartInfo> {
        return cartRepository.cartService.switchCart()
            .withErrorHandler(cartRepository.unAvailableItemsErrorHandler)
            .applySchedulers()
            .doOnSuccess(CartInfoConsumer(this))
            .doOnError(CartErrorConsumer(this))
    }
}
