/*
 * Opens the OTP entry screen once a reset-phone OTP has been issued. It unpacks the Triple built
 * by OtpResponseListener as response, email claim id and email claim token. It then hides the
 * keyboard, leaves the current screen, and passes the phone number, phone claim id, expiry and
 * email claim data to a new ZalvoLiaOtpFragment through its arguments.
 */
package app.zalvolia.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragment
import com.valrizo.selrozo.ui.zalvolia.ZalvoLiaFragment
import app.core.ResourceIds
import app.util.AppUtils

class ResetPhoneOtpObserver<T> constructor(private val fragment: ZalvoLiaFragment) : Observer<T?> {

    override fun onChanged(o: T?) {
        val (first, second, third) = o as Triple<OtpResponse?, String?, String?>
        AppUtils.hideKeyboard(fragment.requireActivity())
        fragment.onBackPressed()
        val activity = fragment.delegate
        val phoneNumber = AppUtils.normalizePhone((fragment.findCachedViewById(ResourceIds.phoneNumberEditText) as TextInputEditText).text.toString())
        // The displayed number joins the prefix resource with the raw field text, while
        // PHONE_NUMBER gets the normalized form.
        val maskedPhoneNumber = fragment.getString(R.string.login_fragment_phone_prefix) + (fragment.findCachedViewById(ResourceIds.phoneNumberEditText) as TextInputEditText).text
        // claimId and expireInSeconds belong to the phone OTP and are separate from the email
        // claim values carried in the Triple.
        val phoneNumberClaimId = first!!.claimId
        val expirationInSeconds = first.expireInSeconds
        val emailClaimId = second
        val emailClaimToken = third
        val phoneNumberOtpFragment = ZalvoLiaOtpFragment()
        val bundle = Bundle()
        // The keys are plain strings, so whatever reads these arguments must use the same
        // spelling.
        bundle.putString("PHONE_NUMBER", phoneNumber)
        bundle.putString("PHONE_NUMBER_CLAIM_ID", phoneNumberClaimId)
        bundle.putInt("EXPIRATION_IN_SECONDS", expirationInSeconds)
        bundle.putString("EMAIL_CLAIM_ID", emailClaimId)
        bundle.putString("EMAIL_CLAIM_TOKEN", emailClaimToken)
        phoneNumberOtpFragment.setMaskedPhoneNumber(maskedPhoneNumber)
        // Arguments are set before the fragment is pushed, so they are in place when it starts.
        phoneNumberOtpFragment.arguments = bundle
        (activity as HomeActivity).pushFullScreenFragment(phoneNumberOtpFragment)
    }
}
