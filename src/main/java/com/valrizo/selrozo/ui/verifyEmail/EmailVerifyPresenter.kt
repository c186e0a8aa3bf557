/*
 * Sends an email verification code to the user service and holds the LiveData streams that the
 * fragment observes. At construction it registers itself as an observer of the fragment's
 * lifecycle. verifyEmailCode builds the request and subscribes through the loading manager, whose
 * callbacks receive this presenter.
 */
package com.valrizo.selrozo.ui.verifyEmail

import androidx.lifecycle.MutableLiveData

import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.EmailVerifyRequest

import app.network.LoadingManager
import app.di.module.UserServiceProvider
import emailverify.EmailVerifyErrorCallback
import emailverify.EmailVerifyResponseCallback

class EmailVerifyPresenter(
    emailVerifyFragment: EmailVerifyFragment,
    private val requestResponseHandler: LoadingManager,
    private val userRepository: UserServiceProvider,
) : BasePresenter() {

    val primaryMessage = MutableLiveData<String>()
    val secondaryMessage = MutableLiveData<String>()
    val errorEvent = MutableLiveData<Throwable>()

    init {
        // addObserver accepts only a LifecycleObserver, so BasePresenter must be one; the
        // presenter then receives the fragment's lifecycle events.
        emailVerifyFragment.lifecycle.addObserver(this)
    }

    internal fun verifyEmailCode(
        email: String,
        claimId: String,
        code: String
    ) {
        val emailVerifyRequest = EmailVerifyRequest()
        emailVerifyRequest.email = email
        emailVerifyRequest.emailClaimId = claimId
        // The user-entered code is sent as the claim token.
        emailVerifyRequest.emailClaimToken = code
        val requestEmailVerify = userRepository.userService.verifyAccountRecoveryMail(emailVerifyRequest)
        // The response callback also receives the submitted code along with this presenter.
        requestResponseHandler.subscribeWithLoadingAndError(requestEmailVerify,
            EmailVerifyResponseCallback(this, code),
            EmailVerifyErrorCallback(this))
    }
}
