/*
 * Loads the current user and requests an OTP for a phone-number change, reporting results through
 * three optional listener fields set by the caller. Both requests go through
 * LoadingManager.subscribeWithLoadingAndError with a success lambda and a failure lambda that
 * calls handleError. Listeners must be assigned before a request completes, and any left null
 * cause the matching result to be dropped without notice.
 */
package app.account.settings.flow

import app.network.LoadingManager
import app.di.module.UserRepository
import app.di.service.AccountRepository
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest
import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.data.model.response.User
import com.valrizo.selrozo.data.user.model.UserInfo
import timber.log.Timber

open class AccountSettingsPresenter(
    val userRepository: UserRepository,
    val accountRepository: AccountRepository
) {
    @JvmField var userCallback: UserCallback? = null
    @JvmField var otpCallback: OtpCallback? = null
    @JvmField var errorCallback: ErrorCallback? = null

    interface ErrorCallback {
        fun onError(message: String?)
    }

    interface OtpCallback {
        fun onOtpSent(response: OtpResponse?, phoneNumber: String?)
    }

    interface UserCallback {
        fun onUser(user: User?)
    }

    fun handleError(e: Throwable?) {
        Timber.e(e)
        // Null means there is no server message to show, unlike the error-detail path in
        // sendOtpToPhone.
        errorCallback?.onError(null)
    }

    fun handleUserInfo(response: UserInfo) {
        // A user present on a logged-out UserInfo is still reported as null.
        userCallback?.onUser(if (response.isLoggedIn) response.user else null)
    }

    fun loadUser() {
        LoadingManager.getInstance().subscribeWithLoadingAndError(
            userRepository
                .getUser()
                .toObservable(),
            { o: Any -> handleUserInfo(o as UserInfo) },
            { e: Throwable -> handleError(e) }
        )
    }

    fun sendOtpToPhone(phoneNumber: String?) {
        val phoneAuthRequest = PhoneAuthRequest()
        run { phoneAuthRequest.phoneNumber = phoneNumber }
        LoadingManager.getInstance().subscribeWithLoadingAndError(
            accountRepository
                .accountService
                .sendOtpForPhoneChange(phoneAuthRequest),
            { o: Any ->
                val response = o as AppResponse<*>
                if (response.successful == true) {
                    // The original phoneNumber argument travels with the OTP data, so the listener
                    // knows which number the code went to.
                    otpCallback?.onOtpSent(response.data as OtpResponse?, phoneNumber)
                } else {
                    // A failed response reaches the listener with the server's error detail, while
                    // thrown errors go through handleError with null.
                    errorCallback?.onError(response.errorDetail)
                }
            },
            { e: Throwable -> handleError(e) }
        )
    }
}
