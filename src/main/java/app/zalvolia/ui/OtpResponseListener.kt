/*
 * Success callback for the reset-phone OTP request that packs the OtpResponse with the current
 * request's claim id and token into a Triple on otpResponseData; ResetPhoneOtpObserver relies on
 * this order.
 */
package app.zalvolia.ui

import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.ui.zalvolia.ZalvoLiaFragmentPresenter
import app.network.SuccessCallback

class OtpResponseListener<T> constructor(private val presenter: ZalvoLiaFragmentPresenter) : SuccessCallback<T?> {

    override fun onSuccess(o: T?) {
        presenter.otpResponseData.value = Triple(
            o as OtpResponse,
            presenter.zalvoLiaRequest.claimId,
            presenter.zalvoLiaRequest.token
        )
    }
}
