/*
 * Resets the cart through the cart service and mirrors the outcome into the shared subjects: a
 * successful CartInfo becomes the latest cart value, and a CartUpdateState error is republished on
 * the error subject.
 */
package app.cart

import app.network.SingleUseCase
import app.checkout.cartstate.CartUpdateState
import app.di.service.CartRepository
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import app.util.applySchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single

class ResetCartUseCase(
    val cartInfoSubject: BehaviorSubject<CartInfo>,
    val cartRepository: CartRepository,
    val cartInfoErrorSubject: PublishSubject<CartUpdateState>
) : SingleUseCase<Void, CartInfo>() {

    /**
     * params is unused. doOnSuccess and doOnError only observe, so subscribers still get the
     * service's value or error unchanged.
     */
    override fun execute(params: Void?): Single<CartInfo> {
        return cartRepository.cartService.resetCart()
            .applySchedulers()
            .doOnSuccess { cartInfoSubject.onNext(it) }
            .doOnError { if (it is CartUpdateState) cartInfoErrorSubject.onNext(it) }
    }
}
