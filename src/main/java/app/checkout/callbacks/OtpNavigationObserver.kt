/*
 * Opens the code entry screen once a code response arrives and carries the form's contents with
 * it. It reads every field again from the views and builds the anonymous checkout request from
 * them. It then packs that request, the response's claim ids, token and expiry into the new
 * fragment's arguments and pushes that fragment full screen.
 */
package app.checkout.callbacks

import android.os.Bundle
import androidx.lifecycle.Observer
import app.core.ResourceIds
import app.util.AppUtils
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.checkout.model.CreateAnonymousCheckoutRequest
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyFragment
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpFragment
import com.valrizo.selrozo.ui.register.RegisterPresenter

internal class OtpNavigationObserver internal constructor(private val fragment: ContinueCheckoutAnonymouslyFragment) : Observer<RegisterPresenter.OtpResponseViewEntity> {

  override fun onChanged(response: RegisterPresenter.OtpResponseViewEntity) {
    val buildingNo = fragment.findViewById<TextInputEditText>(ResourceIds.buildingNoEditText).text.toString()
    val addressDetail = fragment.findViewById<TextInputEditText>(ResourceIds.addressDetailEditText).text.toString()
    val email = fragment.findViewById<TextInputEditText>(ResourceIds.emailEditText).text.toString()
    val firstName = fragment.findViewById<TextInputEditText>(ResourceIds.firstNameEditText).text.toString()
    val lastName = fragment.findViewById<TextInputEditText>(ResourceIds.surnameEditText).text.toString()
    val phoneNumber = AppUtils.normalizePhone(fragment.findViewById<TextInputEditText>(ResourceIds.phoneNumberEditText).text.toString())
    // The last argument is the fragment's lastEventTime, which the street tap listener sets to the
    // chosen street's id. If no street was tapped, it holds whatever value it already had.
    val request = CreateAnonymousCheckoutRequest("UP_TO_PERSONNEL", true, buildingNo, addressDetail, email, firstName, lastName, phoneNumber, fragment.lastEventTime)
    // This is the same normalized phone as phoneNumber above. The masked number below instead adds
    // the prefix to the raw text, so the user sees what they typed.
    val cleanValue = AppUtils.normalizePhone(fragment.findViewById<TextInputEditText>(ResourceIds.phoneNumberEditText).text.toString())
    val fullPhoneNumber = fragment.getString(R.string.login_fragment_phone_prefix) + fragment.findViewById<TextInputEditText>(ResourceIds.phoneNumberEditText).text
    val bundle = Bundle()
    val otpFragment = AnonymousUserOtpFragment()
    otpFragment.setMaskedPhoneNumber(fullPhoneNumber)
    bundle.putString("ARG_PHONE_NUMBER", cleanValue)
    bundle.putString("ARG_PHONE_CLAIM_ID", response.phoneClaimId)
    bundle.putString("ARG_EMAIL_CLAIM_ID", response.emailClaimId)
    bundle.putString("ARG_EMAIL_CLAIM_TOKEN", response.emailClaimToken)
    bundle.putInt("ARG_EXPIRATION_IN_SECONDS", response.expireInSeconds)
    bundle.putSerializable("ARG_ANONYMOUS_CHECKOUT_REQUEST", request)
    otpFragment.arguments = bundle
    (fragment.homeActivity as HomeActivity).pushFullScreenFragment(otpFragment)
  }
}
