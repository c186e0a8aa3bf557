package app.checkout.usecase

import app.analytics2.FavoriteManager
import app.analytics2.WISManager
import app.cart.CartInfoUseCase
import app.di.module.UserLocalSaver
import app.di.module.UserRepository
import app.network.SingleUseCase
import app.util.AppUtils
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.data.checkout.model.CompleteAnonymousRegisterRequest
import com.valrizo.selrozo.data.user.model.UserInfo
import h1.a.d0.f
import h1.a.d0.n
import h1.a.v

class CompleteAnonymousRegisterUseCase(val userRepositoryV2: UserRepository,
                                       val getCartUseCase: CartInfoUseCase
) : SingleUseCase<CompleteAnonymousRegisterUseCase.Params, UserInfo>() {

    override fun execute(params: Params?): v<UserInfo> {
        // Null params throw IllegalArgumentException before any request is built.
        require(params != null) { "Params can't be null!" }
        return AppUtils.applySchedulers(userRepositoryV2.userRemoteDataSource.userService
                .completeAnonymousRegister(params.completeAnonymousRegisterRequest))
                .f(UserLocalSaver(userRepositoryV2))
                .f(SaveRegisteredUserAction)
                .h(FetchCartAfterRegisterMapper(this))
    }

    data class Params(
        val completeAnonymousRegisterRequest: CompleteAnonymousRegisterRequest
    )

    /**
     * Identifies the registered user, stores it in WISManager, tracks sign-up and reloads favorite
     * ids.
     */
    object SaveRegisteredUserAction : f<UserInfo> {
        override fun accept(it: UserInfo) {
            BaseApplication.getDataHelper().identifyUserAsync(it)
            WISManager.getInstance().userInfo = it
            val dataHelper = BaseApplication.getDataHelper()
            // Read here, outside the lambda, so trackSignUp gets this response's user.
            val user = it.user
            dataHelper.subscribeEvent(h1.a.b_2.e { dataHelper.trackSignUp(user) })
            FavoriteManager.getInstance().loadFavoriteIds()
        }
    }

    /**
     * Requests the cart with mergeCarts = true, then yields the registered UserInfo instead of the
     * CartInfo.
     */
    class FetchCartAfterRegisterMapper(
        private val useCase: CompleteAnonymousRegisterUseCase
    ) : n<UserInfo, v<UserInfo>> {

        override fun apply(it: UserInfo): v<UserInfo> =
                useCase.getCartUseCase
                        .execute(CartInfoUseCase.CartInfoParams(mergeCarts = true))
                        .i(ReturnUserInfoMapper(it))
    }
}
