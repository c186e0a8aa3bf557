/*
 * Holds the reset screen's state: the incoming request, which the fragment sets before use, and
 * LiveData for errors, messages and OTP results that the fragment observes.
 */
package com.valrizo.selrozo.ui.zalvolia

import androidx.lifecycle.MutableLiveData
import app.di.module.UserRepository
import app.network.LoadingManager
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.request.ZalvoLiaRequest
import com.valrizo.selrozo.data.model.response.OtpResponse

class ZalvoLiaFragmentPresenter(
    val requestResponseHandler: LoadingManager,
    val userRepositoryV2: UserRepository
) : BasePresenter() {

    /**
     * Reading this before ZalvoLiaFragment assigns it in onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var zalvoLiaRequest: ZalvoLiaRequest

    val errorData = MutableLiveData<Throwable>()

    val messageData = MutableLiveData<String>()
    val otpResponseData = MutableLiveData<Triple<OtpResponse, String, String>>()
}
