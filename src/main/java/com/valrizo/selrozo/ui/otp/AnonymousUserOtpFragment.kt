/*
 * Sets up the OTP verification screen for an anonymous checkout. onCreate copies the phone and
 * email claim data, the countdown length and an optional checkout request out of the fragment
 * arguments. onViewCreated then lets the base class start its timer, passes the identifiers to the
 * presenter and connects four of the presenter's LiveData fields to observers tied to this
 * fragment. The arguments must be present, because the lateinit fields read in onViewCreated are
 * set only from them.
 */
package com.valrizo.selrozo.ui.otp

import android.os.Bundle
import android.view.View
import app.di.otp.AnonymousOtpCheckoutNavigator
import app.di.otp.AnonymousOtpCheckoutObserver
import app.di.otp.AnonymousOtpCodeObserver
import app.di.otp.AnonymousOtpFailureObserver
import com.valrizo.selrozo.data.checkout.model.CreateAnonymousCheckoutRequest
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_base_otp.*
import unnamed.AnonymousUserOtpClickListener

class AnonymousUserOtpFragment : BaseOtpFragment() {

    companion object {
        const val ARG_PHONE_CLAIM_ID = "ARG_PHONE_CLAIM_ID"
        const val ARG_PHONE_NUMBER = "ARG_PHONE_NUMBER"
        const val ARG_EMAIL_CLAIM_TOKEN = "ARG_EMAIL_CLAIM_TOKEN"
        const val ARG_EMAIL_CLAIM_ID = "ARG_EMAIL_CLAIM_ID"
        const val ARG_EXPIRATION_IN_SECONDS = "ARG_EXPIRATION_IN_SECONDS"
        const val ARG_ANONYMOUS_CHECKOUT_REQUEST = "ARG_ANONYMOUS_CHECKOUT_REQUEST"
    }

    @Inject
    lateinit var anonymousUserOtpPresenter: AnonymousUserOtpPresenter

    /**
     * Null when no checkout request was passed in the arguments.
     */
    var anonymousCheckoutRequest: CreateAnonymousCheckoutRequest? = null
    private lateinit var emailClaimToken: String
    private lateinit var emailClaimId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments is null, nothing here runs and the lateinit values stay unset, so
        // onViewCreated would throw.
        arguments?.let { bundle ->
            setPhoneNumber(bundle.getString(ARG_PHONE_NUMBER).toString())
            // For each of these string arguments, getString returns null when the key is missing,
            // and Kotlin's toString on that null gives the text "null", so the stored strings are
            // never null but may hold that text.
            setPhoneNumberClaimId(bundle.getString(ARG_PHONE_CLAIM_ID).toString())
            emailClaimToken = bundle.getString(ARG_EMAIL_CLAIM_TOKEN).toString()
            emailClaimId = bundle.getString(ARG_EMAIL_CLAIM_ID).toString()
            // getInt gives 0 for a missing key, and a countdown from 0 shows its one zero text and
            // then ends.
            expirationInSeconds = bundle.getInt(ARG_EXPIRATION_IN_SECONDS)
            // A missing or null request leaves the field null, since the field itself is
            // nullable.
            anonymousCheckoutRequest =
                bundle.getSerializable(ARG_ANONYMOUS_CHECKOUT_REQUEST) as? CreateAnonymousCheckoutRequest
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first: the base class starts the countdown from expirationInSeconds, which
        // onCreate has already set.
        super.onViewCreated(view, savedInstanceState)

        anonymousUserOtpPresenter.apply {
            phoneNumber = getPhoneNumber()
            // The qualified receiver is needed because inside apply the bare names resolve to the
            // presenter's own properties of the same name.
            phoneNumberClaimId = this@AnonymousUserOtpFragment.getPhoneNumberClaimId()
            emailClaimId = this@AnonymousUserOtpFragment.emailClaimId
            emailClaimToken = this@AnonymousUserOtpFragment.emailClaimToken
            // Each observer is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed and added again if the view is recreated.
            requestHelper.observe(
                viewLifecycleOwner,
                AnonymousOtpCheckoutObserver(
                    anonymousUserOtpPresenter,
                    this@AnonymousUserOtpFragment
                )
            )
            expirationLiveData.observe(
                viewLifecycleOwner,
                AnonymousOtpCodeObserver(this@AnonymousUserOtpFragment)
            )
            cartAndUserLiveData.observe(
                viewLifecycleOwner,
                AnonymousOtpCheckoutNavigator(
                    this@AnonymousUserOtpFragment
                )
            )
            errors.observe(
                viewLifecycleOwner,
                AnonymousOtpFailureObserver(
                    this@AnonymousUserOtpFragment
                )
            )
        }

        // The same listener class handles both buttons; its first argument tells them apart.
        verifyButton
            .setOnClickListener(AnonymousUserOtpClickListener(0, this))

        sendCodeAgainTextView
            .setOnClickListener(AnonymousUserOtpClickListener(1, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
