/*
 * Logs in with a phone-number claim, then rebuilds local state before emitting the user.
 * continueAfter holds the shared tail: it waits for the reply, clears the local user, loads the
 * cart, reads the user from the repository and hands it to LoginSuccessHandler.
 */
package app.di.module.session

import app.util.asCompletableRequest
import app.util.withErrorHandler
import app.network.SingleUseCase
import app.cart.CartInfoUseCase
import app.di.module.UserRepository
import com.valrizo.selrozo.data.model.request.OtpVerificationRequest
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.Completable
import io.reactivex.Single

class LoginUseCase(
    val userRepositoryV2: UserRepository,
    val getCartUseCase: CartInfoUseCase
) : SingleUseCase<LoginUseCase.Params, UserInfo>() {

    override fun execute(params: Params?): Single<UserInfo> {
        // Null params throw on the calling thread before any Single exists, so subscribers never
        // see this error.
        if (params == null) {
            throw IllegalArgumentException("Params can't be null!")
        }
        return continueAfter(userRepositoryV2.userRemoteDataSource.userService.loginWithOtpSingle(
            OtpVerificationRequest(
                params.phoneNumberClaimId,
                params.phoneNumberClaimToken
            )
        )
            .withErrorHandler(userRepositoryV2.userAgreementsErrorHandler)
            .asCompletableRequest())
    }

    /** The log-in after its reply, here and after an agreement update that held it back. */
    fun continueAfter(reply: Completable): Single<UserInfo> {
        return reply
            .andThen(userRepositoryV2.clearLocalUser())
            .andThen(getCartUseCase.execute(CartInfoUseCase.Params(true)))
            .flatMap {
                userRepositoryV2.getUser()
            }
            .doOnSuccess(LoginSuccessHandler.instance)
    }

    data class Params(
        val phoneNumberClaimId: String,
        val phoneNumberClaimToken: String
    )
}
