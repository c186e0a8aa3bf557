/*
 * On a successful ZalvoLia OTP, hands the user to HomeActivity, flags userFromIntent, posts the
 * login-or-register event and goes back, so the event is posted before the screen is left.
 */
package app.di.otp

import androidx.lifecycle.Observer
import app.events.EmptyHolder
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.model.response.User
import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragment
import app.util.AppUtils

class ZalvoLiaSuccessObserver(private val fragment: ZalvoLiaOtpFragment) :
    Observer<User?> {
    override fun onChanged(it: User?) {
        (fragment.delegate as HomeActivity).setUser(it)
        (fragment.delegate as HomeActivity).userFromIntent = true
        AppUtils.getBus().post("TAG_LOGIN_OR_REGISTER_SUCCESSFULL", EmptyHolder())
        fragment.onBackPressed()
    }
}
