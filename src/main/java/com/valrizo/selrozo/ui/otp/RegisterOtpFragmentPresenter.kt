/*
 * Holds the state the registration code screen shares with its fragment: phone and email claim
 * data that the fragment assigns in onViewCreated, and LiveData streams for the user, the
 * countdown and errors that the fragment observes.
 */
package com.valrizo.selrozo.ui.otp

import androidx.lifecycle.MutableLiveData
import app.network.LoadingManager
import app.di.module.UserRepository
import app.di.module.session.RegisterUseCase
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.response.User

/*This presenter is used in RegisterOtpFragment.kt */
class RegisterOtpFragmentPresenter constructor(
    registerOtpFragment: RegisterOtpFragment,
    @JvmField val requestResponseHandler: LoadingManager,
    @JvmField val registerUseCase: RegisterUseCase,
    @JvmField val userRepositoryV2: UserRepository
) : BasePresenter() {

    lateinit var phoneNumber: String
    lateinit var email: String
    lateinit var phoneNumberClaimId: String
    lateinit var emailClaimId: String
    lateinit var emailClaimToken: String
    @JvmField var emailRequiresVerification: Boolean = false

    val errors: MutableLiveData<Throwable> = MutableLiveData()
    val user = MutableLiveData<User>()
    val countdownSeconds = MutableLiveData<Int>()

    init {
        registerOtpFragment.lifecycle.addObserver(this)
    }
}
