/*
 * Submits the verification code when the keyboard's done action fires, hiding the keyboard first.
 */
package emailverify

import android.view.KeyEvent
import app.util.AppUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.valrizo.selrozo.ui.verifyEmail.EmailVerifyFragment

class EmailVerifyEditorActionListener(private val fragment: EmailVerifyFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the done action. Any other action id returns false, so the
        // default handling still runs.
        return if (EditorInfo.IME_ACTION_DONE == actionId) {
            AppUtils.hideKeyboard(fragment.requireActivity())
            EmailVerifyFragment.submitVerificationCode(fragment)
            true
        } else {
            false
        }
    }

}
