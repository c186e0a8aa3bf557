/*
 * Saves an address for a checkout and publishes the updated cart. execute turns the Completable
 * from clearLocalUser into a Single so that the address request can be chained after it with
 * flatMap. The request result passes through both error handlers and the schedulers, and the
 * resulting CartInfo goes to the shared BehaviorSubject. If the clear fails, the address is never
 * sent. Unlike the checkout-creation flows, errors here are not forwarded to any error subject.
 */
package app.checkout.usecase

import app.checkout.CheckoutRepository
import app.di.module.UserRepository
import app.network.SingleUseCase
import app.util.AppUtils
import com.valrizo.selrozo.data.model.request.checkout.AddressSaveRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Single

class SaveCheckoutAddressUseCase(
    private val checkoutRepository: CheckoutRepository,
    private val userRepositoryV2: UserRepository,
    private val cartInfoSubject: BehaviorSubject<CartInfo>
) : SingleUseCase<SaveCheckoutAddressUseCase.Params, CartInfo>() {

    data class Params(
        val checkoutId: Long,
        val addressSaveRequest: AddressSaveRequest
    )

    override fun execute(params: Params?): Single<CartInfo> {
        /**
         * Null params throw IllegalArgumentException before the local user is cleared.
         */
        require(params != null) { "Params can't be null!" }
        /**
         * clearLocalUser is called before the address save; the lambda below ignores the value it
         * receives.
         */
        return userRepositoryV2.clearLocalUser()
            .toSingleDefault(true)
            .flatMap {
                // The response goes through checkoutErrorHandler first, then
                // unAvailableItemsErrorHandler.
                AppUtils.applySchedulers(AppUtils.composeWith(AppUtils.composeWith(
                    checkoutRepository.checkoutService.saveCheckoutAddress(params.checkoutId, params.addressSaveRequest),
                    checkoutRepository.checkoutErrorHandler),
                    checkoutRepository.unAvailableItemsErrorHandler))
            }
            .doOnSuccess { cartInfoSubject.onNext(it) }
    }
}
