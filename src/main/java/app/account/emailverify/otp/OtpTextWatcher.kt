/*
 * Switches the OTP screen between an empty state and a filled state as the code field changes. Any
 * text enables the confirm button, centers the code at 22sp and sets the approve-and-continue
 * label. An empty field disables the button, aligns the text to the start and centers it
 * vertically at 16sp, and restores the plain approve label. Only onTextChanged acts, and the other
 * two callbacks are empty.
 */
package app.account.emailverify.otp

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import app.core.ResourceIds
import com.valrizo.selrozo.R
import com.valrizo.selrozo.account.settings.email.emailotp.ChangeEmailOtpFragment

class OtpTextWatcher(val fragment: ChangeEmailOtpFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence leaves every view as it is.
        if (s != null) {
            // The state depends only on whether any character is present, not on the code's
            // length, so a single digit already enables confirming.
            if (s.isNotEmpty()) {
                (fragment.findCachedViewById(ResourceIds.btn_confirm_otp) as AppCompatButton).isEnabled = true
                (fragment.findCachedViewById(ResourceIds.et_otp_code) as EditText).gravity = Gravity.CENTER
                (fragment.findCachedViewById(ResourceIds.et_otp_code) as EditText)
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f)
                (fragment.findCachedViewById(ResourceIds.btn_confirm_otp) as AppCompatButton).text =
                    fragment.getString(R.string.verify_mail_button_approve_and_continue_text)

            } else {
                (fragment.findCachedViewById(ResourceIds.btn_confirm_otp) as AppCompatButton).isEnabled = false
                (fragment.findCachedViewById(ResourceIds.et_otp_code) as EditText).gravity =
                    Gravity.START or Gravity.CENTER_VERTICAL
                (fragment.findCachedViewById(ResourceIds.et_otp_code) as EditText)
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
                (fragment.findCachedViewById(ResourceIds.btn_confirm_otp) as AppCompatButton).text =
                    fragment.getString(R.string.verify_mail_button_approve_text)
            }
        }
    }

}
