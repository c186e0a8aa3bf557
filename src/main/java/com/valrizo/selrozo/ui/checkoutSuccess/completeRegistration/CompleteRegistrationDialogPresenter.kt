/*
 * Holds the LiveData streams that the registration dialog observes, along with the agreement
 * repository and registration use case, and subscribes itself to the fragment's lifecycle when
 * constructed.
 */
package com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration

import androidx.lifecycle.MutableLiveData
import com.valrizo.selrozo.common.BasePresenter
import app.di.service.AgreementRepository
import app.checkout.usecase.CompleteAnonymousRegisterUseCase
import app.viewmodel.EventLiveData

class CompleteRegistrationDialogPresenter(
    completeRegistrationDialogFragment: CompleteRegistrationDialogFragment,
    val agreementRepository: AgreementRepository,
    val completeRegistrationUseCase: CompleteAnonymousRegisterUseCase
) : BasePresenter() {

    val resultLiveData = MutableLiveData<Pair<String, String>>()
    val errorLiveData = MutableLiveData<Throwable>()
    val eventHelper = EventLiveData()

    init {
        completeRegistrationDialogFragment.lifecycle.addObserver(this)
    }
}
