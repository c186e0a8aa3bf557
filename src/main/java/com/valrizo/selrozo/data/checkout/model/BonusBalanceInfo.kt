/*
 * Holds a bonus balance whose type is a PaymentType, plus its minimum, unit code and value.
 */
package com.valrizo.selrozo.data.checkout.model

import androidx.annotation.Keep
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import java.io.Serializable

@Keep
data class BonusBalanceInfo(
    val balanceType: PaymentType,
    val minValue: Int,
    val unitCode: String,
    val value: Int
) : Serializable
