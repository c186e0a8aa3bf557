/*
 * Submits the OTP field's text when the keyboard's Done action fires, using the claim id from the
 * fragment's OTP response. An empty field is sent as an empty code.
 */
package app.account.emailverify.otp

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.core.ResourceIds
import com.valrizo.selrozo.account.settings.email.emailotp.ChangeEmailOtpFragment

class OtpEditorActionListener(val fragment: ChangeEmailOtpFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val editText = fragment.findCachedViewById(ResourceIds.et_otp_code) as EditText
            val code = editText.text.toString()
            fragment.presenter.submitOtp(ChangeEmailOtpFragment.requireOtpResponse(fragment).claimId, code)

            // Returning true marks Done as consumed, while every other action returns false and
            // keeps its default handling.
            return true
        }

        return false
    }
}
