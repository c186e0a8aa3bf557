package app.checkout.usecase

import app.checkout.CheckoutRepository
import app.checkout.cartstate.CartUpdateState
import app.network.SingleUseCase
import app.util.AppUtils
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import h1.a.d0.f
import h1.a.j0.a_2
import h1.a.j0.c_2
import h1.a.v

class AdditionCheckoutUseCase(
    private val cartInfoSubject: a_2<CartInfo>,
    private val checkoutRepository: CheckoutRepository,
    private val cartInfoErrorSubject: c_2<CartUpdateState>
) : SingleUseCase<AdditionCheckoutUseCase.Params, CartInfo>() {

    /**
     * orderId is sent unchanged to createAdditionCheckout.
     */
    data class Params(val orderId: Long)

    override fun execute(params: Params?): v<CartInfo> {
        /**
         * Null params throw IllegalArgumentException before any request is made.
         */
        val orderId = requireNotNull(params) { "Params can't be null!" }.orderId
        return AppUtils.applySchedulers(AppUtils.composeWith(
            checkoutRepository.checkoutService.createAdditionCheckout(orderId),
            checkoutRepository.responseTransformer))
            .f(ForwardAdditionCartInfo(this))
            .e(ForwardAdditionCheckoutError(this))
    }

    /**
     * Pushes the received CartInfo to cartInfoSubject.
     */
    class ForwardAdditionCartInfo(private val useCase: AdditionCheckoutUseCase) : f<CartInfo> {
        override fun accept(it: CartInfo?) {
            useCase.cartInfoSubject.onNext(it)
        }
    }

    class ForwardAdditionCheckoutError(private val useCase: AdditionCheckoutUseCase) : f<Throwable> {
        override fun accept(it: Throwable?) {
            // Only CartUpdateState errors reach cartInfoErrorSubject; other throwables are not
            // forwarded.
            if (it is CartUpdateState) {
                useCase.cartInfoErrorSubject.onNext(it)
            }
        }
    }
}
