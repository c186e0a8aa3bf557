/*
 * Bonus balance fields with the balance kind kept as a plain string code.
 */
package com.valrizo.selrozo.data.checkout.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BonusBalanceInfoRaw(
    val balanceCode: String,
    val minValue: Int,
    val unitCode: String,
    val value: Int
) : Serializable
