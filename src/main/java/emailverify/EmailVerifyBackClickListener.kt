/*
 * On click, hides the keyboard and then submits the entered verification code through
 * EmailVerifyFragment's static helper.
 */
package emailverify

import android.view.View
import app.util.AppUtils
import com.valrizo.selrozo.ui.verifyEmail.EmailVerifyFragment

class EmailVerifyBackClickListener(private val fragment: EmailVerifyFragment) : View.OnClickListener {

    override fun onClick(it: View?) {
        AppUtils.hideKeyboard(fragment.requireActivity())
        EmailVerifyFragment.submitVerificationCode(fragment)
    }

}
