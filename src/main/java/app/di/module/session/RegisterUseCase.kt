/*
 * Registers with phone and email claims, then sets up the new session. Unlike log-in, the user
 * comes from the registration reply, not from the repository, and the local user is not cleared
 * first.
 */
package app.di.module.session

import app.util.handleErrors
import app.network.SingleUseCase
import app.cart.CartInfoUseCase
import app.di.module.UserRepository
import app.di.module.UserSyncSaver
import com.valrizo.selrozo.data.model.request.OtpVerificationRequest
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.Single

class RegisterUseCase(
    @JvmField val userRepositoryV2: UserRepository,
    val getCartUseCase: CartInfoUseCase
) : SingleUseCase<RegisterUseCase.Params, UserInfo>() {

    override fun execute(params: Params?): Single<UserInfo> {
        // Null params throw at once instead of failing the Single.
        if (params == null) {
            throw IllegalArgumentException("Params can't be null!")
        }
        return userRepositoryV2.userRemoteDataSource.userService.registerWithOtp(
            OtpVerificationRequest(
                params.phoneNumberClaimId,
                params.phoneNumberClaimToken,
                params.emailClaimId,
                params.emailClaimToken,
                params.permitContact
            )
        )
            .handleErrors()
            .doOnSuccess(UserSyncSaver(userRepositoryV2))
            .doOnSuccess(RegisterSuccessHandler.instance)
            .flatMap(RegisterCartMapper(this))
    }

    /**
     * All fields are mutable, and permitContact is sent with the request as given.
     */
    data class Params(
        var phoneNumberClaimId: String,
        var phoneNumberClaimToken: String,
        var emailClaimId: String,
        var emailClaimToken: String,
        var permitContact: Boolean
    )
}
