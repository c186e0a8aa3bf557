/*
 * Reacts to the enrolled flag by posting the campaign-added event through the fragment.
 */
package app.campaigns.detail

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.campaigns.detail.CampaignDetailFragment

// Observer for the enrolled event
class CampaignReloadObserver(val fragment: CampaignDetailFragment) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        // False values do nothing.
        if (value)
            CampaignDetailFragment.postCampaignAddedEvent(fragment)
    }
}
