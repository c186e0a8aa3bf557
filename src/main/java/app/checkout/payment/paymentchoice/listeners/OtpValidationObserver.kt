/*
 * Reacts to an OtpValidation emission by building an OTPFragment from its phone number and flags,
 * then handing it to addOverlay on the fragment's fragmentHelper.
 */
package app.checkout.payment.paymentchoice.listeners

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.checkout.model.OtpValidation
import com.valrizo.selrozo.fragment.OTPFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment

class OtpValidationObserver<T>(val fragment: PaymentChoiceFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val otpValidation = t as OtpValidation
        val fragmentBackStackManager = fragment.fragmentHelper
        // The flags are passed by position, so their order must match the parameter order of
        // newInstanceWithFlags.
        val otpFragment = OTPFragment.newInstanceWithFlags(
            otpValidation.phoneNumber,
            otpValidation.isMasterpassSdkOtp,
            otpValidation.isBankValidation,
            otpValidation.isPayment,
            otpValidation.isUpdatingMasterPassUser
        )
        // Each emission adds a new OTPFragment. Nothing here checks for one already added.
        fragmentBackStackManager.addOverlay(otpFragment)
    }
}
