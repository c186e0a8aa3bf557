/*
 * Creates a checkout for a logged-in user from an alternative choice and a bag flag, publishing
 * the outcome to shared cart streams. execute first reads the user from the repository and checks
 * the login state. Only then does it build the request and call the service through the checkout
 * error handler and schedulers. A success pushes the CartInfo to the BehaviorSubject. Errors that
 * are CartUpdateState are also pushed to the PublishSubject, while every error still reaches the
 * subscriber.
 */
package app.checkout.usecase

import app.checkout.CheckoutRepository
import app.checkout.cartstate.CartUpdateState
import app.di.module.UserRepository
import app.domain.exception.GenericException
import app.network.SingleUseCase
import app.util.AppUtils
import com.valrizo.selrozo.data.model.request.checkout.CheckoutCreateRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single

class CreateCheckoutUseCase(
    private val cartInfoSubject: BehaviorSubject<CartInfo>,
    private val checkoutRepository: CheckoutRepository,
    private val cartInfoErrorSubject: PublishSubject<CartUpdateState>,
    private val userRepositoryV2: UserRepository
) : SingleUseCase<CreateCheckoutUseCase.Params, CartInfo>() {

    data class Params(
        val alternativeChoice: String,
        val bagSelected: Boolean
    )

    override fun execute(params: Params?): Single<CartInfo> {
        /**
         * Null params throw IllegalArgumentException before the user lookup starts.
         */
        val checkedParams = requireNotNull(params) { "Params can't be null!" }
        return userRepositoryV2.getUser()
                .flatMap { userInfo ->
                    if (userInfo.isLoggedIn) {
                        val checkoutCreateRequest = CheckoutCreateRequest(
                            checkedParams.alternativeChoice,
                            checkedParams.bagSelected)
                        // Schedulers are applied only to this service call, not to the getUser
                        // lookup before it.
                        return@flatMap AppUtils.applySchedulers(AppUtils.composeWith(
                            checkoutRepository.checkoutService.createCheckout(checkoutCreateRequest),
                            checkoutRepository.checkoutErrorHandler))
                    } else {
                        // A user who is not logged in fails the Single with GenericException, and
                        // no checkout request is sent.
                        throw GenericException
                    }
                }
                .doOnSuccess { cartInfo -> cartInfoSubject.onNext(cartInfo) }
                .doOnError { throwable -> if (throwable is CartUpdateState) cartInfoErrorSubject.onNext(throwable) }
    }
}
