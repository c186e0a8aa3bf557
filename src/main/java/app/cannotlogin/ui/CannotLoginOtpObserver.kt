/*
 * Reacts to an OtpResponse by packing the typed email and the response's claimId into a
 * ZalvoLiaRequest, then opening EmailVerifyFragment full screen with that request as an argument.
 * The email is read from the fragment's field when the response arrives, not when the request was
 * sent, so the field's current text is what goes forward.
 */
package app.cannotlogin.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.model.request.ZalvoLiaRequest
import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.ui.cannotlogin.CannotLoginFragment
import com.valrizo.selrozo.ui.verifyEmail.EmailVerifyFragment

class CannotLoginOtpObserver(private val fragment: CannotLoginFragment) : Observer<OtpResponse?> {

    override fun onChanged(otpResponse: OtpResponse?) {
        val emailEditText = fragment.findCachedViewById(ResourceIds.emailTextInputEditText) as TextInputEditText
        val email = emailEditText.text.toString()

        val request = ZalvoLiaRequest()
        request.email = email
        // A null response throws here, before any navigation happens.
        request.claimId = otpResponse!!.claimId

        val homeActivity = fragment.homeActivity
        val emailVerifyFragment = EmailVerifyFragment()
        val bundle = Bundle()
        bundle.putSerializable("ARG_REQUEST", request)
        emailVerifyFragment.arguments = bundle
        (homeActivity as HomeActivity).pushFullScreenFragment(emailVerifyFragment)
    }

}
