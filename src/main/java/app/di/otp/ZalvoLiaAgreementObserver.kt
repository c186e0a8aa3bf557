/*
 * Handles errors on the ZalvoLia OTP screen. An EnforcementException pushes
 * ForceAgreementUpdateFragment as a full-screen overlay with the enforcement data and the
 * presenter's user, and any other error becomes a parsed message.
 */
package app.di.otp

import android.os.Bundle
import androidx.lifecycle.Observer
import app.domain.exception.EnforcementException
import app.util.parseError
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.fragment.ForceAgreementUpdateFragment
import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragment

class ZalvoLiaAgreementObserver(private val fragment: ZalvoLiaOtpFragment) :
    Observer<Throwable?> {
    override fun onChanged(it: Throwable?) {
        if (it is EnforcementException) {
            (fragment.delegate as HomeActivity).pushFullScreenFragment(
                ForceAgreementUpdateFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("ARG_ENFORCEMENT_INFO", it.enforcementInfoData)
                    }
                    isOverlay = true
                    loggedInUser = fragment.zalvoLiaOtpFragmentPresenter.user
                })
        } else {
            // Null falls through to this branch, because is-checks are false for null, and then
            // throws NullPointerException.
            fragment.showMessage(it!!.parseError(fragment.requireContext()))
        }
    }

}
