/*
 * After a successful login OTP, sets the result as HomeActivity's user, marks userFromIntent and
 * goes back; a value that is not a User throws ClassCastException.
 */
package app.di.otp

import androidx.lifecycle.Observer
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.model.response.User
import com.valrizo.selrozo.ui.otp.LoginOtpFragment

class LoginOtpSuccessObserver(private val fragment: LoginOtpFragment) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        (fragment.delegate as HomeActivity).setUser(it as User?)
        (fragment.delegate as HomeActivity).userFromIntent = true
        fragment.onBackPressed()
    }
}
