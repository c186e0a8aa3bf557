/*
 * Shows each anonymous-OTP error as a message. An UnknownException instead shows the
 * user_exist_expection_message text, pushes LoginFragment full screen and removes this fragment,
 * so the delegate must be a HomeActivity.
 */
package app.di.otp

import androidx.lifecycle.Observer
import app.domain.exception.UnknownException
import app.util.parseError
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.login.LoginFragment
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpFragment

class AnonymousOtpFailureObserver(private val fragment: AnonymousUserOtpFragment) :
    Observer<Throwable> {

    override fun onChanged(it: Throwable) {
        // Any other error is turned into text by parseError.
        if (it is UnknownException) {
            fragment.showMessage(fragment.getString(R.string.user_exist_expection_message))
            (fragment.delegate as HomeActivity).pushFullScreenFragment(LoginFragment())
            (fragment.delegate as HomeActivity).removeFragment(fragment)
        } else fragment.showMessage(it.parseError(fragment.requireContext()))
    }
}
