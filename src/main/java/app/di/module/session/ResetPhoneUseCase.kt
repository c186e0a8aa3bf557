/*
 * Resets the phone number with phone and email claims, then follows the same steps as a log-in. It
 * waits for the reply under the agreements error handler, clears the local user, loads the cart,
 * reads the user back and runs ResetPhoneSuccessHandler.
 */
package app.di.module.session

import app.util.asCompletableRequest
import app.util.withErrorHandler
import app.network.SingleUseCase
import app.cart.CartInfoUseCase
import app.di.module.UserRepository
import com.valrizo.selrozo.data.model.request.OtpVerificationRequest
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.Single

class ResetPhoneUseCase(
    val userRepositoryV2: UserRepository,
    val getCartUseCase: CartInfoUseCase
) : SingleUseCase<ResetPhoneUseCase.Params, UserInfo>() {

    override fun execute(params: Params?): Single<UserInfo> {
        // Null params throw on the calling thread rather than as a Single error.
        if (params == null) {
            throw IllegalArgumentException("Params can't be null!")
        }
        return userRepositoryV2.userRemoteDataSource.userService.zalvoLiaWithOtpSingle(
            OtpVerificationRequest(
                params.phoneNumberClaimId,
                params.phoneNumberClaimToken,
                params.emailClaimId,
                params.emailClaimToken
            )
        )
            .withErrorHandler(userRepositoryV2.userAgreementsErrorHandler)
            .asCompletableRequest()
            .andThen(userRepositoryV2.clearLocalUser())
            .andThen(getCartUseCase.execute(CartInfoUseCase.Params(true)))
            .flatMap {
                userRepositoryV2.getUser()
            }
            .doOnSuccess(ResetPhoneSuccessHandler.instance)
    }

    /**
     * Unlike the log-in params, these also carry the email claim.
     */
    data class Params(
        val phoneNumberClaimId: String,
        val phoneNumberClaimToken: String,
        val emailClaimId: String,
        val emailClaimToken: String
    )
}
