/*
 * Wires the registration one-time-code screen to its injected presenter once the view exists. It
 * pushes the phone number, email, both claim ids, the email claim token and the verification flag
 * into the presenter. It then observes the presenter's user, countdown and error LiveData and
 * hooks the verify button and resend text to one click listener type.
 */
package com.valrizo.selrozo.ui.otp

import android.os.Bundle
import android.view.View
import app.core.ResourceIds
import app.di.otp.RegisterOtpErrorObserver
import app.di.otp.RegisterOtpStatusObserver
import app.di.otp.RegisterOtpSuccessObserver
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import javax.inject.Inject
import unnamed.RegisterOtpClickListener

class RegisterOtpFragment : BaseOtpFragment() {

    @Inject lateinit var registerOtpFragmentPresenter: RegisterOtpFragmentPresenter

    /**
     * These must be assigned before onViewCreated runs, because it copies them into the presenter
     * and reading a lateinit before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var emailClaimId: String
    lateinit var emailClaimToken: String
    lateinit var email: String
    /**
     * Stays false unless it is set before the view is created.
     */
    var emailRequiresVerification: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerOtpFragmentPresenter.phoneNumber = getPhoneNumber()
        registerOtpFragmentPresenter.email = email
        registerOtpFragmentPresenter.phoneNumberClaimId = getPhoneNumberClaimId()
        registerOtpFragmentPresenter.emailClaimId = emailClaimId
        registerOtpFragmentPresenter.emailClaimToken = emailClaimToken
        registerOtpFragmentPresenter.emailRequiresVerification = emailRequiresVerification

        registerOtpFragmentPresenter.user.observe(viewLifecycleOwner,
            RegisterOtpSuccessObserver(this)
        )
        registerOtpFragmentPresenter.countdownSeconds.observe(viewLifecycleOwner,
            RegisterOtpStatusObserver(this)
        )
        registerOtpFragmentPresenter.errors.observe(viewLifecycleOwner,
            RegisterOtpErrorObserver(this)
        )
        // 0 marks the verify button and 1 the resend text for the shared listener class.
        requireView().findViewById<MaterialButton>(ResourceIds.verifyButton).setOnClickListener(RegisterOtpClickListener(0,this))
        requireView().findViewById<MaterialTextView>(ResourceIds.sendCodeAgainTextView).setOnClickListener(RegisterOtpClickListener(1,this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
