/*
 * On each observed OTP validation, opens an OTP screen as an overlay on the fragment's back stack,
 * passing the phone number and the four flags unchanged. The observed value must be an
 * OtpValidation, or the cast throws.
 */
package app.checkout.payment.callback

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.checkout.model.OtpValidation
import com.valrizo.selrozo.fragment.OTPFragment
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment

class OtpValidationObserver(private val fragment: CheckoutPaymentFragment) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val otpValidation = t as OtpValidation
        fragment.fragmentBackStackManager.addOverlay(
                OTPFragment.newInstanceWithFlags(otpValidation.phoneNumber,
                        otpValidation.isMasterpassSdkOtp,
                        otpValidation.isBankValidation,
                        otpValidation.isPayment,
                        otpValidation.isUpdatingMasterPassUser))
    }
}
