/*
 * Completes registration of an anonymous user, then refreshes the cart and emits that user.
 * execute calls the remote service and, on success, runs UserLocalSaver and then
 * SaveRegisteredUserAction in that order. It then flatMaps into FetchCartAfterRegisterMapper,
 * which runs the cart use case and maps its result back to the UserInfo. If the cart fetch fails,
 * the whole Single fails, although the user was already saved and tracked.
 */
package app.checkout.usecase

import app.analytics2.FavoriteManager
import app.analytics2.WebStatsTracker
import app.cart.CartInfoUseCase
import app.di.module.UserLocalSaver
import app.di.module.UserRepository
import app.network.SingleUseCase
import app.util.AppUtils
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.data.checkout.model.CompleteAnonymousRegisterRequest
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Single

class CompleteAnonymousRegisterUseCase(val userRepositoryV2: UserRepository,
                                       val getCartUseCase: CartInfoUseCase
) : SingleUseCase<CompleteAnonymousRegisterUseCase.Params, UserInfo>() {

    override fun execute(params: Params?): Single<UserInfo> {
        require(params != null) { "Params can't be null!" }
        return AppUtils.applySchedulers(userRepositoryV2.userRemoteDataSource.userService
                .completeAnonymousRegister(params.completeAnonymousRegisterRequest))
                .doOnSuccess(UserLocalSaver(userRepositoryV2))
                .doOnSuccess(SaveRegisteredUserAction)
                .flatMap(FetchCartAfterRegisterMapper(this))
    }

    data class Params(
        val completeAnonymousRegisterRequest: CompleteAnonymousRegisterRequest
    )

    object SaveRegisteredUserAction : Consumer<UserInfo> {
        override fun accept(it: UserInfo) {
            BaseApplication.getDataHelper().identifyUserAsync(it)
            WebStatsTracker.INSTANCE.userInfo = it
            val dataHelper = BaseApplication.getDataHelper()
            val user = it.user
            // Sign-up tracking is wrapped in a Completable and handed to subscribeEvent rather
            // than being called inline.
            dataHelper.subscribeEvent(io.reactivex.Completable.fromAction { dataHelper.trackSignUp(user) })
            FavoriteManager.getInstance().loadFavoriteIds()
        }
    }

    class FetchCartAfterRegisterMapper(
        private val useCase: CompleteAnonymousRegisterUseCase
    ) : Function<UserInfo, Single<UserInfo>> {

        /**
         * The cart is requested with true as its parameter; its CartInfo is discarded by
         * ReturnUserInfoMapper, so subscribers get the registered user.
         */
        override fun apply(it: UserInfo): Single<UserInfo> =
                useCase.getCartUseCase
                        .execute(CartInfoUseCase.Params(true))
                        .map(ReturnUserInfoMapper(it))
    }
}
