package app.checkout.usecase

import app.checkout.CheckoutRepository
import app.checkout.cartstate.CartUpdateState
import app.network.SingleUseCase
import app.util.AppUtils
import com.valrizo.selrozo.data.checkout.model.CreateAnonymousCheckoutRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import h1.a.d0.f
import h1.a.j0.a_2
import h1.a.j0.c_2
import h1.a.v

class CreateAnonymousCheckoutUseCase(
    private val cartInfoSubject: a_2<CartInfo>,
    private val checkoutRepository: CheckoutRepository,
    private val cartInfoErrorSubject: c_2<CartUpdateState>
) : SingleUseCase<CreateAnonymousCheckoutUseCase.Params, CartInfo>() {

    data class Params(val createAnonymousCheckoutRequest: CreateAnonymousCheckoutRequest)

    override fun execute(params: Params?): v<CartInfo> {
        /**
         * Null params throw IllegalArgumentException before any request is made.
         */
        val request = requireNotNull(params) { "Params can't be null!" }.createAnonymousCheckoutRequest
        return AppUtils.applySchedulers(AppUtils.composeWith(
            checkoutRepository.checkoutService.createAnonymousCheckout(request),
            checkoutRepository.responseTransformer))
            .f(ForwardAnonymousCartInfo(this))
            .e(ForwardAnonymousCheckoutError(this))
    }

    /**
     * Pushes the received CartInfo to cartInfoSubject.
     */
    class ForwardAnonymousCartInfo(private val useCase: CreateAnonymousCheckoutUseCase) : f<CartInfo>
    {
        override fun accept(it: CartInfo?) {
            useCase.cartInfoSubject.onNext(it)
        }
    }

    class ForwardAnonymousCheckoutError(
        private val useCase: CreateAnonymousCheckoutUseCase
    ) : f<Throwable> {
        override fun accept(it: Throwable?) {
            // Only CartUpdateState errors are forwarded; other throwables are skipped here.
            if (it is CartUpdateState) {
                // Unlike the addition and logged-in checkout flows, the error is marked
                // forceNavigateToCart before it is forwarded.
                it.forceNavigateToCart = true
                useCase.cartInfoErrorSubject.onNext(it)
            }
        }
    }
}
