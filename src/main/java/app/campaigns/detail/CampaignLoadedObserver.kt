package app.campaigns.detail

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.campaign.BaseCampaign
import com.valrizo.selrozo.ui.campaigns.detail.CampaignDetailFragment

/**
 * Observer for processing campaign loaded event
 */
class CampaignLoadedObserver(val fragment: CampaignDetailFragment) : Observer<BaseCampaign?> {

    /**
     * A null value throws here, because the campaign is passed to the fragment unchecked.
     */
    override fun onChanged(value: BaseCampaign?) {
        //hand the loaded campaign to the fragment
        CampaignDetailFragment.bindCampaign(
            fragment,
            value!!
        )
    }
}
