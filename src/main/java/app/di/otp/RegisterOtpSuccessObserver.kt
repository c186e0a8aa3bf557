/*
 * Passes each registered user to the delegate, which must be a HomeActivity for the cast to hold,
 * sets userFromIntent, then calls onBackPressed.
 */
package app.di.otp

import androidx.lifecycle.Observer
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.model.response.User
import com.valrizo.selrozo.ui.otp.RegisterOtpFragment

class RegisterOtpSuccessObserver(
    private val fragment: RegisterOtpFragment
) : Observer<User?> {
    override fun onChanged(user: User?) {
        (fragment.delegate as HomeActivity).setUser(user)
        (fragment.delegate as HomeActivity).userFromIntent = true
        fragment.onBackPressed()
    }
}
