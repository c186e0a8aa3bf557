/*
 * Makes parts of the discount and bonus screen visible as each group view entity arrives, looking
 * every view up afresh through the fragment's requireView(), which throws if the fragment has no
 * view yet. Each group type and each balance item must carry ViewStatus.ENABLED before anything
 * changes. The observer only sets views to VISIBLE and never hides them, so a later disabled
 * entity leaves earlier views shown. For point balances the matching row also gets the text that
 * fragment.buildBalanceText returns.
 */
package app.checkout.discountbonus.observers

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusFragment
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter.GroupViewEntity
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter.GroupViewEntity as Group
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter.GroupType
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter.PointsViewEntity
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter.ViewStatus
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Holds the fragment only to reach its view hierarchy and its buildBalanceText helper.
 */
class BonusStateObserver(val fragment: DiscountBonusFragment) :
    Observer<GroupViewEntity> {

    override fun onChanged(viewEntity: GroupViewEntity) {
        // Group is an alias of GroupViewEntity, so this cast never fails for the declared type and
        // only restates it.
        viewEntity as Group
        // Each group type reveals its own controls; types other than POINTS, COUPONS and VOUCHER
        // fall to the empty else branch and change nothing.
        when (viewEntity.groupType) {
            GroupType.POINTS -> {

                // The group's own status gates every change below, so a disabled POINTS group
                // leaves even its enabled balance rows hidden.
                if (viewEntity.status == ViewStatus.ENABLED) {
                    fragment.requireView().findViewById<TextView>(R.id.pointChequeExplanationTextView).also {
                        it.visibility = View.VISIBLE
                    }

                    fragment.requireView().findViewById<TextView>(R.id.myPointsButton).also {
                        it.visibility = View.VISIBLE
                    }

                    fragment.requireView().findViewById<ExpandableLayout>(R.id.pointsExpandableLayout).also {
                        it.visibility = View.VISIBLE
                    }

                    // Items that are not PointsViewEntity are skipped, since return@forEach moves
                    // on to the next item; balance ordinals other than 6, 7 and 8 match no branch
                    // and are ignored too.
                    viewEntity.listViewEntity.forEach { listObj ->
                        val pointsObj = listObj as? PointsViewEntity ?: return@forEach
                        // Balance type ordinals: 6 money club points, 7 personnel bono, 8 customer bono
                        when (pointsObj.balanceType.ordinal) {
                            // Each branch shows its row and fills its explanation text from the
                            // same four values, and only when that balance's own status is
                            // ENABLED.
                            6 -> {
                                if (pointsObj.status == ViewStatus.ENABLED) {
                                    fragment.requireView()
                                        .findViewById<ConstraintLayout>(R.id.moneyClubPointsLayout)
                                        .also {
                                            it.visibility = View.VISIBLE
                                        }

                                    fragment.requireView()
                                        .findViewById<TextView>(R.id.moneyAmountExplanationTextView)
                                        .also {
                                            // The label comes from buildBalanceText with the
                                            // balance type, its value and its minimum and maximum
                                            // usable amounts.
                                            it.text = fragment.buildBalanceText(
                                                pointsObj.balanceType,
                                                pointsObj.value,
                                                pointsObj.minUsableAmount,
                                                pointsObj.maxUsableAmount
                                            )
                                        }
                                }
                            }
                            7 -> {
                                if (pointsObj.status == ViewStatus.ENABLED) {
                                    fragment.requireView()
                                        .findViewById<ConstraintLayout>(R.id.personnelBonoLayout).also {
                                        it.visibility = View.VISIBLE
                                    }

                                    fragment.requireView()
                                        .findViewById<TextView>(R.id.personnelBonoAmountExplanationTextView)
                                        .also {
                                            it.text = fragment.buildBalanceText(
                                                pointsObj.balanceType,
                                                pointsObj.value,
                                                pointsObj.minUsableAmount,
                                                pointsObj.maxUsableAmount
                                            )
                                        }
                                }
                            }
                            8 -> {
                                if (pointsObj.status == ViewStatus.ENABLED) {
                                    fragment.requireView()
                                        .findViewById<ConstraintLayout>(R.id.customerBonoLayout)
                                        .also {
                                            it.visibility = View.VISIBLE
                                        }

                                    fragment.requireView()
                                        .findViewById<TextView>(R.id.customerBonoAmountExplanationTextView)
                                        .also {
                                            it.text = fragment.buildBalanceText(
                                                pointsObj.balanceType,
                                                pointsObj.value,
                                                pointsObj.minUsableAmount,
                                                pointsObj.maxUsableAmount
                                            )
                                        }

                                }
                            }
                        }
                    }
                }
            }
            // The COUPONS group shows the same explanation text view as POINTS, plus the cheque
            // button and the cheque expandable layout.
            GroupType.COUPONS -> {

                if (viewEntity.status == ViewStatus.ENABLED) {

                    fragment.requireView().findViewById<TextView>(R.id.pointChequeExplanationTextView).also {
                        it.visibility = View.VISIBLE
                    }

                    fragment.requireView().findViewById<TextView>(R.id.myChequesButton).also {
                        it.visibility = View.VISIBLE
                    }

                    fragment.requireView().findViewById<ExpandableLayout>(R.id.chequesExpandableLayout).also {
                        it.visibility = View.VISIBLE
                    }
                }
                }

            // The VOUCHER group only reveals the moneyProButton, and only when the group is
            // ENABLED.
            GroupType.VOUCHER -> {
                if (viewEntity.status == ViewStatus.ENABLED) {
                    fragment.requireView().findViewById<TextView>(R.id.moneyProButton).also {
                        it.visibility = View.VISIBLE
                    }
                }
            }

            else -> {
            }
        }
    }
}
