/*
 * Holds the state for the anonymous OTP screen. The fragment fills the lateinit identifiers in
 * onViewCreated, and its observers listen to the four LiveData fields here. The presenter
 * registers on the fragment's lifecycle when it is constructed.
 */
package com.valrizo.selrozo.ui.otp

import androidx.lifecycle.MutableLiveData
import app.network.LoadingManager
import app.checkout.CheckoutRepository
import app.checkout.usecase.CreateAnonymousCheckoutUseCase
import app.di.module.UserRepository
import app.viewmodel.EventLiveData
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.user.model.UserInfo
import javax.inject.Inject

/**
 * The fragment and the checkout repository are plain constructor parameters, not stored
 * properties.
 */
class AnonymousUserOtpPresenter @Inject constructor(
    anonymousUserOtpFragment: AnonymousUserOtpFragment,
    @JvmField val requestResponseHandler: LoadingManager,
    @JvmField val userRepositoryV2: UserRepository,
    checkoutRepository: CheckoutRepository,
    val createAnonymousCheckoutUseCase: CreateAnonymousCheckoutUseCase
) :
    BasePresenter() {
    val errors = MutableLiveData<Throwable>()
    val requestHelper = EventLiveData()
    val expirationLiveData = MutableLiveData<Int>()
    val cartAndUserLiveData = MutableLiveData<Pair<CartInfo?, UserInfo?>>()

    /**
     * These must be set by the fragment before any read, or the access throws.
     */
    lateinit var phoneNumber: String
    lateinit var phoneNumberClaimId: String
    lateinit var emailClaimId: String
    lateinit var emailClaimToken: String
    var userInfo: UserInfo? = null

    init {
        anonymousUserOtpFragment.lifecycle.addObserver(this)
    }
}
