/*
 * Drives a one-time-code screen that, unlike its siblings, reads all of its inputs from the
 * fragment arguments in onCreate: the expiry seconds, the phone number and its claim id, and the
 * email claim id and token. onViewCreated then copies these into the injected presenter, observes
 * the presenter's user, countdown and error LiveData, and hooks the verify button and resend text
 * to a shared click listener.
 */
package com.valrizo.selrozo.ui.otp

import android.os.Bundle
import android.view.View
import app.core.ResourceIds
import app.di.otp.ZalvoLiaAgreementObserver
import app.di.otp.ZalvoLiaCodeObserver
import app.di.otp.ZalvoLiaSuccessObserver
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import javax.inject.Inject
import unnamed.ResetPhoneOtpClickListener

class ZalvoLiaOtpFragment : BaseOtpFragment() {

    @Inject lateinit var zalvoLiaOtpFragmentPresenter: ZalvoLiaOtpFragmentPresenter

    lateinit var emailClaimId: String
    lateinit var emailClaimToken: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments bundle was set, and a missing
        // EXPIRATION_IN_SECONDS key yields 0.
        expirationInSeconds = requireArguments().getInt("EXPIRATION_IN_SECONDS")
        // Missing string keys fall back to "", so these values and the lateinit fields below are
        // still assigned when a key is absent, just empty.
        setPhoneNumberClaimId(requireArguments().getString("PHONE_NUMBER_CLAIM_ID", ""))
        setPhoneNumber(requireArguments().getString("PHONE_NUMBER", ""))
        emailClaimId = requireArguments().getString("EMAIL_CLAIM_ID", "")
        emailClaimToken = requireArguments().getString("EMAIL_CLAIM_TOKEN", "")
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        zalvoLiaOtpFragmentPresenter.phoneNumber = getPhoneNumber()
        zalvoLiaOtpFragmentPresenter.phoneNumberClaimId = getPhoneNumberClaimId()
        zalvoLiaOtpFragmentPresenter.emailClaimId = emailClaimId
        zalvoLiaOtpFragmentPresenter.emailClaimToken = emailClaimToken

        zalvoLiaOtpFragmentPresenter.user.observe(viewLifecycleOwner, ZalvoLiaSuccessObserver(this))
        zalvoLiaOtpFragmentPresenter.countdownSeconds.observe(viewLifecycleOwner, ZalvoLiaCodeObserver(this))
        zalvoLiaOtpFragmentPresenter.errors.observe(viewLifecycleOwner, ZalvoLiaAgreementObserver(this))

        // 0 marks the verify button and 1 the resend text.
        requireView().findViewById<MaterialButton>(ResourceIds.verifyButton).setOnClickListener(ResetPhoneOtpClickListener(0, this))
        requireView().findViewById<MaterialTextView>(ResourceIds.sendCodeAgainTextView).setOnClickListener(ResetPhoneOtpClickListener(1, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
