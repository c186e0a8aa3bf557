/*
 * Saves a region through LocationRepository and publishes the outcome to shared subjects as side
 * effects of the returned Single. On success, the local user is cleared and the new cart goes into
 * the behavior subject. Carts with problem items are also sent to the error subject. On failure, a
 * RegionSaveException clears the local user and a CartUpdateState is forwarded to that error
 * subject. These steps run only once the Single is subscribed, and doOnError still passes the
 * error on to the subscriber.
 */
package app.di.cart

import app.network.SingleUseCase
import app.checkout.cartstate.CartUpdateState
import app.di.service.LocationRepository
import app.region.exception.RegionSaveException
import app.di.module.UserRepository
import com.valrizo.selrozo.data.model.request.RegionRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single

class RegionSaveUseCase(private val cartInfoSubject: BehaviorSubject<CartInfo>,
                        @JvmField val locationRepository: LocationRepository,
                        private val cartInfoErrorSubject: PublishSubject<CartUpdateState>,
                        private val userRepositoryV2: UserRepository):
    SingleUseCase<RegionSaveUseCase.Params, CartInfo>() {

    override fun execute(params: Params?): Single<CartInfo> {
        // Null params throw at once, when execute is called, not as an error signal inside the
        // Single.
        if (params == null) {
            throw IllegalArgumentException("Params can't be null!")
        }
        return locationRepository.saveRegion(params.regionRequest)
            .doOnSuccess(RegionSaveSuccessConsumer())
            .doOnError(RegionSaveErrorConsumer())
    }

    inner class RegionSaveSuccessConsumer : Consumer<CartInfo> {
        override fun accept(cartInfo: CartInfo) {
            userRepositoryV2.clearLocalUser()

            cartInfoSubject.onNext(cartInfo)
            // carts with unavailable or short items are reported as an update error
            if (cartInfo.unavailableItems.isNotEmpty() ||
                cartInfo.shortfallItems.isNotEmpty()) {
                // Uses an empty detail and forceNavigateToCart false; the cart was already pushed
                // to the behavior subject above.
                cartInfoErrorSubject.onNext(CartUpdateState(cartInfo, "", false))
            }
        }
    }

    inner class RegionSaveErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            if (error is RegionSaveException) {
                userRepositoryV2.clearLocalUser()
            } else if (error is CartUpdateState) {
                cartInfoErrorSubject.onNext(error)
            }
        }
    }

    data class Params(var regionRequest: RegionRequest)
}
