/*
 * Opens the code-entry screen once an OTP request succeeds. The observed value is the Triple that
 * OtpResponseCallback puts on loginResultLiveData: claim ID, expiry in seconds, and a third value
 * that this code does not use. It passes both a stripped phone number and a prefixed copy of the
 * field's raw text to LoginOtpFragment.
 */
package app.login

import androidx.lifecycle.Observer
import app.util.hideKeyboard
import app.util.stripNonNumericCharacters
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.login.LoginFragment
import com.valrizo.selrozo.ui.otp.LoginOtpFragment

class LoginOtpObserver<T>(private val fragment: LoginFragment) : Observer<T> {

    override fun onChanged(isSMSSentSuccess: T) {
        // Any value that is not a Triple throws ClassCastException here; null is a result already
        // handled.
        val isSuccess = (isSMSSentSuccess ?: return) as Triple<*, *, *>
        fragment.requireActivity().hideKeyboard()
        val activity = fragment.delegate

        val phoneNumber = (fragment.findCachedViewById(R.id.phoneNumberEditText) as TextInputEditText).text.toString().stripNonNumericCharacters()
        val maskedPhoneNumber = fragment.getString(R.string.login_fragment_phone_prefix) + (fragment.findCachedViewById(R.id.phoneNumberEditText) as TextInputEditText).text
        val claimId = isSuccess.first as String
        // Cast to Number rather than Int, so any numeric type from the response is accepted; toInt
        // truncates any fraction.
        val expirationInSeconds = (isSuccess.second as Number).toInt()

        val fragmentToGo = LoginOtpFragment().apply {
            this.expirationInSeconds = expirationInSeconds
            setPhoneNumberClaimId(claimId)
            setPhoneNumber(phoneNumber)
            setMaskedPhoneNumber(maskedPhoneNumber)
        }

        (activity as HomeActivity).pushFullScreenFragment(fragmentToGo)
        // Cleared once handled, so a view made anew doesn't open the code screen again.
        fragment.presenter.loginResultLiveData.value = null
    }
}
