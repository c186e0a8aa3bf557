/*
 * Handles login OTP errors. An EnforcementException opens ForceAgreementUpdateFragment full screen
 * as an overlay, carrying the enforcement data and the presenter's user, and any other error is
 * shown as a parsed message.
 */
package app.di.otp

import android.os.Bundle
import androidx.lifecycle.Observer
import app.domain.exception.EnforcementException
import app.util.parseError
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.fragment.ForceAgreementUpdateFragment
import com.valrizo.selrozo.ui.otp.LoginOtpFragment

class LoginOtpErrorObserver(private val fragment: LoginOtpFragment) : Observer<Throwable?> {
    override fun onChanged(it: Throwable?) {
        if (it is EnforcementException) {
            (fragment.delegate as HomeActivity).pushFullScreenFragment(
                ForceAgreementUpdateFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("ARG_ENFORCEMENT_INFO", it.enforcementInfoData)
                    }
                    isOverlay = true
                    loggedInUser = fragment.loginOtpFragmentPresenter.user
                })
        } else {
            // A null error reaches this branch, because null is not an EnforcementException, and
            // then throws NullPointerException.
            fragment.showMessage(it!!.parseError(fragment.requireContext()))
        }
    }
}
