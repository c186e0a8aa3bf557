/*
 * Converts raw bonus balances into BonusInfo models. Entries whose balance value is not positive
 * are dropped, and the balance code is translated into a PaymentType; the other fields are copied
 * unchanged.
 */
package app.checkout

import com.valrizo.selrozo.data.checkout.model.BonusBalanceInfo
import com.valrizo.selrozo.data.checkout.model.BonusInfo
import com.valrizo.selrozo.data.checkout.model.BonusInfoRaw
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import io.reactivex.functions.Function

object BonusInfoMapper : Function<Any, List<BonusInfo>> {
    override fun apply(list: Any): List<BonusInfo> {
        // The list cast is unchecked, so a non-list input throws here. Only a positive value
        // survives: balances 0, 5 and -1 keep just the 5 entry.
        val nonZeroBonus = (list as List<BonusInfoRaw>).filter {
            it.balanceInfo.value > 0
        }

        // Codes match exactly and case-sensitively: "MPRO" gives CUSTOMER_BOND, while "mpro" or
        // any unlisted code falls back to NONE.
        return nonZeroBonus.map { bonusInfoRaw ->
            BonusInfo(
                BonusBalanceInfo(
                    balanceType = when (bonusInfoRaw.balanceInfo.balanceCode) {
                        "PERSONELBONO" -> PaymentType.PERSONNEL_BOND
                        "MPRO" -> PaymentType.CUSTOMER_BOND
                        "MONEY" -> PaymentType.MONEY_POINT
                        else -> PaymentType.NONE
                    },
                    minValue = bonusInfoRaw.balanceInfo.minValue,
                    unitCode = bonusInfoRaw.balanceInfo.unitCode,
                    value = bonusInfoRaw.balanceInfo.value
                ),
                maxUsableAmount = bonusInfoRaw.maxUsableAmount,
                minUsableAmount = bonusInfoRaw.minUsableAmount
            )
        }
    }
}
