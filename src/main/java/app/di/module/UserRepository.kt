/*
 * Repository for the current user that combines a local holder with a remote user service. getUser
 * reads the local user first, falls back to the remote service, and caches the fetched user
 * locally. syncAndSaveUser always goes to the remote service and caches its result. The OTP
 * requests only call the remote service. The saver consumers write into userLocalDataSource, so
 * both remote user paths leave the holder filled on success.
 */
package app.di.module

import app.di.module.user.UserHolder
import app.di.module.user.UserObservable
import app.di.module.user.UserServiceHolder
import app.util.handleErrors
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest
import com.valrizo.selrozo.data.model.response.EmailOtpResponse
import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.Completable
import io.reactivex.Single

class UserRepository(
    val userRemoteDataSource: UserServiceHolder,
    val userLocalDataSource: UserHolder,
    val userAgreementsErrorHandler: EnforcementErrorHandler,
    private val registerErrorHandler: Code40002ErrorHandler,
    private val verifyResetPasswordEmailErrorHandler: BadRequestErrorHandler
) {

    fun clearLocalUser(): Completable {
        // The user is cleared when this method is called, not when the returned Completable is
        // subscribed.
        userLocalDataSource.user = null
        return Completable.complete()
    }

    fun getUser(): Single<UserInfo> {
        return Single.create<UserInfo>(UserObservable(userLocalDataSource))
            // no local user, load it remotely and store it locally
            .onErrorResumeNext {
                userRemoteDataSource.userService.getUser()
                    .handleErrors()
                    .doOnSuccess(UserLocalFallbackSaver(this))
            }
    }

    fun syncAndSaveUser(): Single<UserInfo> {
        return userRemoteDataSource.userService.syncUser()
            .handleErrors()
            .doOnSuccess(UserSyncSaver(this))
    }

    fun requestRegisterOtp(phoneRequest: PhoneAuthRequest): Single<EmailOtpResponse> {
        return userRemoteDataSource.userService.sendOtpForRegister(phoneRequest)
            .handleErrors()
    }

    fun requestResetPhoneOtp(phoneRequest: PhoneAuthRequest): Single<OtpResponse> {
        return userRemoteDataSource.userService.sendOtpForZalvoLia(phoneRequest)
            .handleErrors()
    }
}
