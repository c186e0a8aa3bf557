/*
 * Wires the login one-time-code screen to its injected presenter once the view exists: it copies
 * the phone number and claim id into the presenter, observes the presenter's user, countdown and
 * error streams, and hooks both tappable views to one click listener type.
 */
package com.valrizo.selrozo.ui.otp

import android.os.Bundle
import android.view.View
import app.core.ResourceIds
import app.di.otp.LoginOtpCodeObserver
import app.di.otp.LoginOtpErrorObserver
import app.di.otp.LoginOtpSuccessObserver
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R
import javax.inject.Inject
import unnamed.LoginOtpClickListener

class LoginOtpFragment: BaseOtpFragment() {

    @Inject lateinit var loginOtpFragmentPresenter: LoginOtpFragmentPresenter

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitle(R.string.otp_fragment_verification_code_title)

        // The presenter's fields are lateinit, so they must be assigned here before anything reads
        // them.
        loginOtpFragmentPresenter.phoneNumber = getPhoneNumber()
        loginOtpFragmentPresenter.phoneNumberClaimId = getPhoneNumberClaimId()

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not stack duplicates.
        loginOtpFragmentPresenter.user.observe(viewLifecycleOwner, LoginOtpSuccessObserver(this))
        loginOtpFragmentPresenter.countdownSeconds.observe(viewLifecycleOwner, LoginOtpCodeObserver(this))
        loginOtpFragmentPresenter.errors.observe(viewLifecycleOwner, LoginOtpErrorObserver(this))

        // One listener class serves both views: 0 marks the verify button and 1 the resend text.
        requireView().findViewById<MaterialButton>(ResourceIds.verifyButton).setOnClickListener(LoginOtpClickListener(0, this))
        requireView().findViewById<MaterialTextView>(ResourceIds.sendCodeAgainTextView).setOnClickListener(LoginOtpClickListener(1, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
