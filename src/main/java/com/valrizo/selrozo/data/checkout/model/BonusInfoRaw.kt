/*
 * Counterpart of BonusInfo that nests the string-coded BonusBalanceInfoRaw instead of
 * BonusBalanceInfo.
 */
package com.valrizo.selrozo.data.checkout.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BonusInfoRaw(
    val balanceInfo: BonusBalanceInfoRaw,
    val maxUsableAmount: Int,
    val minUsableAmount: Int
) : Serializable
