/*
 * Reacts to each posted code reply by closing the keyboard, building the code screen from the
 * reply and the phone field's current text, and pushing it full screen on the home activity.
 */
package app.register

import androidx.lifecycle.Observer
import app.core.ResourceIds
import app.util.hideKeyboard
import app.util.stripNonNumericCharacters
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.otp.RegisterOtpFragment
import com.valrizo.selrozo.ui.register.RegisterFragment
import com.valrizo.selrozo.ui.register.RegisterPresenter

/**
 * Opens the register code screen for the sent code: the typed number (digits, and as shown behind the
 * prefix), the phone and e-mail claims and the code's lifetime.
 */
class RegisterOtpNavigator(private val fragment: RegisterFragment) : Observer<RegisterPresenter.OtpResponseViewEntity> {

    override fun onChanged(value: RegisterPresenter.OtpResponseViewEntity) {
        fragment.requireActivity().hideKeyboard()
        // The number comes from the field as it reads when the reply arrives, not from the reply,
        // so an edit made after sending is what the code screen gets.
        val typed = (fragment.findCachedViewById(ResourceIds.phoneNumberEditText) as TextInputEditText).text.toString()
        val otpFragment = RegisterOtpFragment().apply {
            expirationInSeconds = value.expireInSeconds
            // The code screen gets only the digits, e.g. "532 123" becomes "532123"; the masked
            // form below keeps the typed spacing behind the prefix.
            setPhoneNumber(typed.stripNonNumericCharacters())
            setPhoneNumberClaimId(value.phoneClaimId)
            setMaskedPhoneNumber(fragment.getString(R.string.login_fragment_phone_prefix) + typed)
            email = value.email
            emailClaimId = value.emailClaimId
            emailClaimToken = value.emailClaimToken
        }
        (fragment.delegate as HomeActivity).pushFullScreenFragment(otpFragment)
    }
}
