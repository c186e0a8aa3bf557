package com.valrizo.selrozo.ui.otp

import androidx.lifecycle.MutableLiveData
import app.network.LoadingManager
import app.di.module.UserRepository
import app.di.module.session.ResetPhoneUseCase
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.response.User

/*This presenter is used in ZalvoLiaOtpFragment.kt */
class ZalvoLiaOtpFragmentPresenter constructor(
    private val zalvoLiaOtpFragment: ZalvoLiaOtpFragment,
    @JvmField val requestResponseHandler: LoadingManager,
    @JvmField val zalvoLiaUseCase: ResetPhoneUseCase,
    @JvmField val userRepositoryV2: UserRepository
) : BasePresenter() {

    /**
     * Set by ZalvoLiaOtpFragment in onViewCreated from its arguments; empty when an
     * argument was missing, never null.
     */
    lateinit var phoneNumber: String
    lateinit var phoneNumberClaimId: String
    lateinit var emailClaimId: String
    lateinit var emailClaimToken: String
    val errors: MutableLiveData<Throwable> = MutableLiveData()
    val user = MutableLiveData<User>()
    val countdownSeconds =  MutableLiveData<Int>()

    init {
        // Registered on the fragment's lifecycle, not the view's, so view recreation does not
        // register it again.
        zalvoLiaOtpFragment.lifecycle.addObserver(this)
    }
}
