/*
 * Loads the cart from the cart service, publishes it to the shared cart subject and sorts out
 * failures. A CartUpdateState error is sent to the error subject and still fails the Single. An
 * invalid cart publishes the default market cart and returns it as the result. Any other error
 * only fails the Single.
 */
package app.cart

import app.network.SingleUseCase
import app.cart.error.InvalidCartException
import app.cart.model.DefaultMarketCartInfo
import app.checkout.cartstate.CartUpdateState
import app.di.service.CartRepository
import app.util.applySchedulers
import app.util.withErrorHandler
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class CartInfoUseCase(
    private val cartInfoSubject: BehaviorSubject<CartInfo>,
    private val cartRepository: CartRepository,
    private val cartInfoErrorSubject: PublishSubject<CartUpdateState>
) : SingleUseCase<CartInfoUseCase.Params, CartInfo>() {

    override fun execute(params: Params?): Single<CartInfo> {
        requireNotNull(params) { "Params can't be null!" }
        // Both branches pass isCart as the retrieve flag. The doOnSuccess and doOnError steps come
        // before onErrorReturn, so the subjects see the original error.
        return (if (params.isCart)
            cartRepository.cartService.retrieveCartSingle(true)
        else
            cartRepository.cartService.retrieveCartSingle(false))
            .withErrorHandler(cartRepository.cartErrorHandler)
            .withErrorHandler(cartRepository.unAvailableItemsErrorHandler)
            .applySchedulers()
            .doOnSuccess(cartInfoSubject::onNext)
            .doOnError {
                if (it is CartUpdateState) {
                    cartInfoErrorSubject.onNext(it)
                } else if (it is InvalidCartException) {
                    cartInfoSubject.onNext(DefaultMarketCartInfo)
                }
            }
            .onErrorReturn(ServiceErrorResume)
    }

    // An invalid cart falls back to the default market cart, other errors are passed on.
    private object ServiceErrorResume : Function<Throwable, CartInfo> {
        override fun apply(e: Throwable): CartInfo {
            // Rethrowing inside onErrorReturn makes the Single fail for these errors instead of
            // emitting a value.
            if (e !is InvalidCartException) throw e
            return DefaultMarketCartInfo
        }
    }

    data class Params(val isCart: Boolean)

}
