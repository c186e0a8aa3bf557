/*
 * Logs out remotely, clears the local user, then emits whatever user the repository reads back and
 * runs the log-out cleanup on it.
 */
package app.di.module.session

import app.util.asCompletableRequest
import app.network.SingleUseCase
import app.cart.CartInfoUseCase
import app.di.module.UserRepository
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.Single

class LogoutUseCase(
    val userRepositoryV2: UserRepository,
    val getCartUseCase: CartInfoUseCase
) : SingleUseCase<Unit, UserInfo>() {

    override fun execute(params: Unit?): Single<UserInfo> =
        userRepositoryV2.userRemoteDataSource.userService.logout()
            .asCompletableRequest()
            .andThen(userRepositoryV2.clearLocalUser())
            .andThen(userRepositoryV2.getUser())
            .doOnSuccess(LogoutSuccessHandler(this))
}
