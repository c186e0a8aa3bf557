/*
 * Pairs a typed bonus balance with the minimum and maximum usable amounts.
 */
package com.valrizo.selrozo.data.checkout.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BonusInfo(
    val bonusBalanceInfo: BonusBalanceInfo,
    val maxUsableAmount: Int,
    val minUsableAmount: Int
) : Serializable
