/*
 * Holds the cannot-login screen's error and OTP LiveData, along with the loading manager and user
 * repository it is given. On construction it adds itself as an observer of the fragment's
 * lifecycle, so it receives that fragment's lifecycle events.
 */
package com.valrizo.selrozo.ui.cannotlogin

import androidx.lifecycle.MutableLiveData

import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.response.OtpResponse

import app.network.LoadingManager
import app.di.module.UserRepository
import javax.inject.Inject

class CannotLoginPresenter @Inject constructor(
    cannotLoginFragment: CannotLoginFragment,
    @JvmField val requestResponseHandler: LoadingManager,
    userRepositoryV2: UserRepository
) : BasePresenter() {

    val errorLiveData = MutableLiveData<Throwable>()
    val otpLiveData = MutableLiveData<OtpResponse>()

    @JvmField val userRepository: UserRepository = userRepositoryV2

    init {
        cannotLoginFragment.lifecycle.addObserver(this)
    }

}
