/*
 * OTP check flags; isPayment defaults to false, yet positional calls must still pass it to reach
 * isUpdatingMasterPassUser.
 */
package com.valrizo.selrozo.data.checkout.model

import androidx.annotation.Keep

@Keep
data class OtpValidation(
    val phoneNumber: String,
    val isMasterpassSdkOtp: Boolean,
    val isBankValidation: Boolean,
    val isPayment: Boolean = false,
    val isUpdatingMasterPassUser: Boolean,
)
