/*
 * Opens the create campaign screen for the fragment's current campaign each time the create
 * campaign event fires.
 */
package app.campaigns.detail

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.campaign.Campaign
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignFragment
import com.valrizo.selrozo.ui.campaigns.detail.CampaignDetailFragment

// Observer for observing create campaign event, will navigate create campaign fragment
class CreateCampaignObserver(val fragment: CampaignDetailFragment) : Observer<Unit?> {
    override fun onChanged(value: Unit?) {
        // The cast needs the campaign to be a Campaign; any other BaseCampaign throws
        // ClassCastException here.
        CreateCampaignFragment.Launcher.launch(
            fragment,
            fragment.campaign as Campaign
        )
    }
}
