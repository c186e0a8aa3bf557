/*
 * Shows the observed option's prize in the reward text view, formatted through the money_reward
 * string resource. SuccessObserver formats the prize on the success screen with the same resource.
 */
package app.campaigns.create.ui

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.user.model.KkyOptionRaw
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignFragment

class RewardObserver(private val fragment: CreateCampaignFragment) : Observer<KkyOptionRaw> {

    override fun onChanged(kkyOptionRaw: KkyOptionRaw) {
        fragment.requireView().findViewById<AppCompatTextView>(ResourceIds.rewardTextView).text =
                fragment.getString(R.string.money_reward, kkyOptionRaw.prize)
    }
}
