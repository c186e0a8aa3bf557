/*
 * Requests an addition checkout for an order id and feeds the outcome into shared cart streams.
 * execute wraps the service call with the repository's checkout error handler and
 * AppUtils.applySchedulers, then attaches two consumers. The success one pushes the CartInfo to
 * the BehaviorSubject, and the error one forwards only CartUpdateState failures to the
 * PublishSubject. Both consumers run only when the returned Single is subscribed and emits, and
 * the caller still receives the same value or error.
 */
package app.checkout.usecase

import app.checkout.CheckoutRepository
import app.checkout.cartstate.CartUpdateState
import app.network.SingleUseCase
import app.util.AppUtils
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single

class AdditionCheckoutUseCase(
    private val cartInfoSubject: BehaviorSubject<CartInfo>,
    private val checkoutRepository: CheckoutRepository,
    private val cartInfoErrorSubject: PublishSubject<CartUpdateState>
) : SingleUseCase<AdditionCheckoutUseCase.Params, CartInfo>() {

    data class Params(val orderId: Long)

    override fun execute(params: Params?): Single<CartInfo> {
        /**
         * Null params throw IllegalArgumentException at once, before any Single is built.
         */
        val orderId = requireNotNull(params) { "Params can't be null!" }.orderId
        return AppUtils.applySchedulers(AppUtils.composeWith(
            checkoutRepository.checkoutService.createAdditionCheckout(orderId),
            checkoutRepository.checkoutErrorHandler))
            .doOnSuccess(ForwardAdditionCartInfo(this))
            .doOnError(ForwardAdditionCheckoutError(this))
    }

    class ForwardAdditionCartInfo(private val useCase: AdditionCheckoutUseCase) : Consumer<CartInfo> {
        override fun accept(it: CartInfo) {
            useCase.cartInfoSubject.onNext(it)
        }
    }

    class ForwardAdditionCheckoutError(private val useCase: AdditionCheckoutUseCase) : Consumer<Throwable> {
        override fun accept(it: Throwable?) {
            if (it is CartUpdateState) {
                useCase.cartInfoErrorSubject.onNext(it)
            }
        }
    }
}
