/*
 * Click handler that checks the typed phone number and, if it is valid, requests a reset-phone
 * OTP. The request combines the normalized number with the email claim id and token held in the
 * presenter's zalvoLiaRequest. The response goes to OtpResponseListener and failures to
 * ResetPhoneErrorListener, both of which write presenter LiveData that the fragment observes.
 */
package app.zalvolia.ui

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest
import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.ui.zalvolia.ZalvoLiaFragment
import app.core.ResourceIds
import app.util.AppUtils

class ResetPhoneClickListener constructor(private val fragment: ZalvoLiaFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val phoneNumberEditText = fragment.findCachedViewById(ResourceIds.phoneNumberEditText) as TextInputEditText
        val phoneNumber = AppUtils.normalizePhone(phoneNumberEditText.text.toString())
        // Validation runs on the normalized form, so formatting the user typed does not by itself
        // fail the check.
        if (AppUtils.isValidPhone(phoneNumber)) {
            val presenter = fragment.zalvoLiaFragmentPresenter
            val requestPhoneNumber = AppUtils.normalizePhone((fragment.findCachedViewById(ResourceIds.phoneNumberEditText) as TextInputEditText).text.toString())
            val request = PhoneAuthRequest()
            request.phoneNumber = requestPhoneNumber
            request.emailClaimId = presenter.zalvoLiaRequest.claimId
            request.emailClaimToken = presenter.zalvoLiaRequest.token
            // toObservable adapts the repository call to the handler's execute, which takes the
            // stream, a success callback and an error callback.
            presenter.requestResponseHandler.execute(
                presenter.userRepositoryV2.requestResetPhoneOtp(request).toObservable(),
                OtpResponseListener<OtpResponse>(presenter),
                ResetPhoneErrorListener(presenter)
            )
        } else {
            // An invalid number only shows a violation message; no request is sent.
            fragment.showMessage(fragment.getString(R.string.error_violation_phone))
        }
    }
}
