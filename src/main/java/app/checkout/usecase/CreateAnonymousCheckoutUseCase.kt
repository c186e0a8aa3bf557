/*
 * Creates a checkout for an anonymous shopper from a prebuilt request and routes the outcome into
 * shared cart streams. execute wraps the service call with the checkout error handler and
 * schedulers. On success it pushes the CartInfo to the BehaviorSubject, so current and later
 * subscribers of that subject receive it. On error it forwards only CartUpdateState failures to
 * the PublishSubject, and the original error still reaches the caller.
 */
package app.checkout.usecase

import app.checkout.CheckoutRepository
import app.checkout.cartstate.CartUpdateState
import app.network.SingleUseCase
import app.util.AppUtils
import com.valrizo.selrozo.data.checkout.model.CreateAnonymousCheckoutRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single

class CreateAnonymousCheckoutUseCase(
    private val cartInfoSubject: BehaviorSubject<CartInfo>,
    private val checkoutRepository: CheckoutRepository,
    private val cartInfoErrorSubject: PublishSubject<CartUpdateState>
) : SingleUseCase<CreateAnonymousCheckoutUseCase.Params, CartInfo>() {

    data class Params(val createAnonymousCheckoutRequest: CreateAnonymousCheckoutRequest)

    override fun execute(params: Params?): Single<CartInfo> {
        val request = requireNotNull(params) { "Params can't be null!" }.createAnonymousCheckoutRequest
        return AppUtils.applySchedulers(AppUtils.composeWith(
            checkoutRepository.checkoutService.createAnonymousCheckout(request),
            checkoutRepository.checkoutErrorHandler))
            .doOnSuccess(ForwardAnonymousCartInfo(this))
            .doOnError(ForwardAnonymousCheckoutError(this))
    }

    class ForwardAnonymousCartInfo(private val useCase: CreateAnonymousCheckoutUseCase) : Consumer<CartInfo>
    {
        override fun accept(it: CartInfo) {
            useCase.cartInfoSubject.onNext(it)
        }
    }

    class ForwardAnonymousCheckoutError(
        private val useCase: CreateAnonymousCheckoutUseCase
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable?) {
            if (it is CartUpdateState) {
                // Unlike the addition flow, a CartUpdateState from this call is flagged to force
                // navigation to the cart before it is published, so subject subscribers already
                // see the flag set.
                it.forceNavigateToCart = true
                useCase.cartInfoErrorSubject.onNext(it)
            }
        }
    }
}
