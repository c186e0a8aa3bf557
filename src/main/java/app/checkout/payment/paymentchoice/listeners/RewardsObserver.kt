/*
 * Binds a list of RewardInfo to the rewards area. The first entry goes to
 * PaymentChoiceFragment.bindRewardInfo. The second entry, when present, drives the
 * secondary-points checkbox and its info text. Entries after the second are ignored.
 */
package app.checkout.payment.paymentchoice.listeners

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Observer
import app.core.ResourceIds
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.checkout.RewardInfo
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment

class RewardsObserver<T>(val fragment: PaymentChoiceFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val rewards = t as List<RewardInfo>
        // An empty list passes null to bindRewardInfo.
        PaymentChoiceFragment.bindRewardInfo(fragment, rewards.firstOrNull())
        // The size check guards get(1). For a one-entry list this is null and the else branch
        // runs.
        val cardSecondaryInfo = rewards.takeIf { it.size >= 2 }?.get(1)

        // When there is no second entry, the checkbox is unchecked as well as hidden, so it does
        // not remain checked while out of view.
        if (cardSecondaryInfo != null) {
            (fragment.findCachedViewById(ResourceIds.useSecondaryPointsCheckBox) as CheckBox).text = fragment.getString(R.string.use_credit_card_bonus)
            (fragment.findCachedViewById(ResourceIds.useSecondaryPointsCheckBox) as CheckBox).visibility = View.VISIBLE
            (fragment.findCachedViewById(ResourceIds.useSecondaryPointsCheckBox) as CheckBox).isEnabled = true
            (fragment.findCachedViewById(ResourceIds.cardSecondaryBonusInfoTextView) as TextView).visibility = View.VISIBLE
            // The text is formatted maxUsable, then " TL (", the bank, then ")". For example, a
            // formatted amount X and bank B give "X TL (B)".
            val txtSecondaryInfo = StringBuilder()
                .append(AppUtils.formatCurrency(cardSecondaryInfo.maxUsable))
                .append(" TL (")
                .append(cardSecondaryInfo.bank)
                .append(")")
            (fragment.findCachedViewById(ResourceIds.cardSecondaryBonusInfoTextView) as TextView).text = txtSecondaryInfo.toString()
        } else {
            (fragment.findCachedViewById(ResourceIds.useSecondaryPointsCheckBox) as CheckBox).isChecked = false
            (fragment.findCachedViewById(ResourceIds.useSecondaryPointsCheckBox) as CheckBox).visibility = View.GONE
            (fragment.findCachedViewById(ResourceIds.cardSecondaryBonusInfoTextView) as TextView).visibility = View.GONE
        }
    }
}
