/*
 * Holds the registration screen's state as three LiveData fields that the fragment observes: a
 * string pair, OTP results and errors. The presenter is built with the fragment and adds itself to
 * that fragment's lifecycle in init, so BasePresenter's lifecycle callbacks follow the screen; the
 * fragment reference is used only there and is not kept.
 */
package com.valrizo.selrozo.ui.register

import androidx.lifecycle.MutableLiveData
import app.di.module.UserServiceProvider
import app.di.service.AgreementRepository
import com.valrizo.selrozo.common.BasePresenter

class RegisterPresenter(
    registerFragment: RegisterFragment,
    val agreementRepository: AgreementRepository,
    @JvmField val userRepository: UserServiceProvider
) : BasePresenter() {

    val pairData = MutableLiveData<Pair<String, String>>()

    val errorData = MutableLiveData<Throwable>()

    val otpResponseData = MutableLiveData<OtpResponseViewEntity>()

    data class OtpResponseViewEntity(
        val phoneClaimId: String,
        val emailClaimId: String,
        val emailClaimToken: String,
        val email: String,
        val expireInSeconds: Int,
        val tryAgainEnableTimeInSeconds: Int
    )

    init {
        registerFragment.lifecycle.addObserver(this)
    }
}
