/*
 * Stores a successfully loaded group in the presenter's state and then publishes the group to
 * observers.
 */
package app.checkout.discountbonus.observers

import app.network.SuccessCallback
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter.CouponsViewEntity
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter.GroupViewEntity
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter.GroupViewEntity as Group
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter.GroupType
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter.PointsViewEntity

class PresenterLoadCallback(val presenter: DiscountBonusPresenter) : SuccessCallback<GroupViewEntity> {
    override fun onSuccess(viewEntity: GroupViewEntity) {
        viewEntity as Group
        when (viewEntity.groupType) {
            GroupType.COUPONS -> {
                (viewEntity.listViewEntity[0] as? CouponsViewEntity)?.chequeInfoList?.let {
                    // The loaded cheques are appended to any coupons already held, a placeholder
                    // is added, and the list is published before index 0 is selected.
                    presenter.coupons.addAll(it)
                    presenter.addPlaceholderCoupon()
                    presenter.couponsLiveData.value = presenter.coupons
                    presenter.selectionIndex.value = 0
                }
            }
            GroupType.POINTS -> {
                // Only PointsViewEntity items are appended to the presenter's balances; any other
                // items are skipped.
                viewEntity.listViewEntity.forEach {
                    (it as? PointsViewEntity)?.let { pointsViewEntity ->
                        presenter.balances.add(pointsViewEntity)
                    }
                }
            }

            else -> {
            }
        }
        // The entity is published for every group type, including types that stored nothing above.
        presenter.groupViewEntities.value = viewEntity
    }
}
