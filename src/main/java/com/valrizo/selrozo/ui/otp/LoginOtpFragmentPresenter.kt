/*
 * Holds the state a login code screen shares with its fragment: the phone number and claim id that
 * the fragment assigns, and LiveData streams for the user, the countdown and errors that the
 * fragment observes.
 */
package com.valrizo.selrozo.ui.otp

import androidx.lifecycle.MutableLiveData
import app.network.LoadingManager
import app.di.module.UserRepository
import app.di.module.session.LoginUseCase
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.response.User

class LoginOtpFragmentPresenter constructor(
    private val loginOtpFragment: LoginOtpFragment,
    @JvmField val requestResponseHandler: LoadingManager,
    @JvmField val loginUseCase: LoginUseCase,
    @JvmField val userRepositoryV2: UserRepository
) : BasePresenter() {

    lateinit var phoneNumber: String
    lateinit var phoneNumberClaimId: String
    val errors: MutableLiveData<Throwable> = MutableLiveData()
    val user = MutableLiveData<User>()
    val countdownSeconds =  MutableLiveData<Int>()

    /**
     * Registering in init ties the presenter to the fragment's lifecycle from construction on.
     */
    init {
        loginOtpFragment.lifecycle.addObserver(this)
    }
}
