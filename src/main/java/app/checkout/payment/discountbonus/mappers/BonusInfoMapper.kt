/*
 * Turns a checkout's point balances into one POINTS group for the discount and bonus screen.
 * DiscountBonusUseCase uses it as an RxJava Function in its balance stream. Each balance becomes a
 * row whose status comes from the use case's disabled and closed lists. The group status is then
 * worked out from the row statuses.
 */
package app.checkout.payment.discountbonus.mappers

import com.valrizo.selrozo.data.checkout.model.BonusInfo
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter
import io.reactivex.functions.Function

class BonusInfoMapper(val useCase: DiscountBonusUseCase) :
    Function<List<BonusInfo>, DiscountBonusPresenter.GroupViewEntity> {

    override fun apply(bonusInfoList: List<BonusInfo>): DiscountBonusPresenter.GroupViewEntity {
        var groupStatus: DiscountBonusPresenter.ViewStatus =
            DiscountBonusPresenter.ViewStatus.DISABLED
        var stateClosed: DiscountBonusPresenter.ViewStatus = DiscountBonusPresenter.ViewStatus.CLOSED
        val items: MutableList<DiscountBonusPresenter.ViewEntity> = mutableListOf()
        var isClosedInternal = true
        var isEnabledInternal = false

        // Rows keep the input order, and the use case is asked once per balance for its type's
        // state.
        for (item in bonusInfoList) {
            items.add(
                DiscountBonusPresenter.PointsViewEntity(
                    balanceType = item.bonusBalanceInfo.balanceType,
                    status = useCase.stateOf(item.bonusBalanceInfo.balanceType),
                    value = item.bonusBalanceInfo.value,
                    minUsableAmount = item.minUsableAmount,
                    maxUsableAmount = item.maxUsableAmount
                )
            )
        }

        // The group is closed when every item (or none) is closed, enabled when any item is usable
        if (items.any { it.status != stateClosed }) {
            isClosedInternal = false
        }

        // A row is usable only if it is neither DISABLED nor CLOSED. With the three values stateOf
        // returns, that means ENABLED.
        if (items.any { it.status != DiscountBonusPresenter.ViewStatus.DISABLED && it.status != stateClosed }) {
            isEnabledInternal = true
        }

        // Closed comes first. [CLOSED, CLOSED] or an empty list gives CLOSED. [ENABLED, DISABLED]
        // gives ENABLED. [CLOSED, DISABLED] gives DISABLED, because the DISABLED row breaks the
        // closed rule but is not usable.
        groupStatus = when {
            isClosedInternal -> stateClosed
            isEnabledInternal -> if (items.isNotEmpty()) DiscountBonusPresenter.ViewStatus.ENABLED else stateClosed
            else -> DiscountBonusPresenter.ViewStatus.DISABLED
        }

        return DiscountBonusPresenter.GroupViewEntity(
            listViewEntity = ArrayList(items),
            status = groupStatus,
            groupType = DiscountBonusPresenter.GroupType.POINTS
        )
    }
}
