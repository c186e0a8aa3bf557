package app.campaigns.detail

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import app.di.module.UserServiceProvider
import app.viewmodel.EventLiveData
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.campaign.BaseCampaign
import com.valrizo.selrozo.data.model.response.campaign.Campaign

class CampaignDetailViewModel(val userRepository: UserServiceProvider) {

    val campaignLive = MutableLiveData<BaseCampaign>()
    val loading = MutableLiveData<Boolean>()
    val errorLive = MutableLiveData<Throwable>()
    val loginRequired = EventLiveData()
    val enrolled = MutableLiveData<Boolean>()
    val createCampaignEvent = EventLiveData()
    val buttonState = MutableLiveData<MoneyButtonViewEntity>()

    /**
     *  When false, clicking the money card button asks for login
     */
    var isUsed: Boolean = false
    /**
     * True only when the campaign's optinFlag equals 1. Clicks then return without enrolling.
     */
    var isOptedIn: Boolean = false

    /**
     * Method to update campaign, state, if campaign is already added, whether it is
     * add to money card or create my money campaign, and notify the view.
     */
    fun updateCampaign(campaign: BaseCampaign, isCampaignAdded: Boolean) {
        this.campaignLive.value = campaign
        this.isUsed = isCampaignAdded
        // campaign is lateinit, so reading it before the first updateCampaign call throws.
        this.campaign = campaign
        // Only a Campaign updates isOptedIn and buttonState. Other BaseCampaign types keep the
        // previous values.
        if (this.campaign is Campaign) {
            isOptedIn = (this.campaign as Campaign).optinFlag == 1
            // Once opted in, both types show the same added text. Only the text shown before
            // adding differs.
            val stringResource = if ((this.campaign as Campaign).type == "tbgkky") {
                if (isOptedIn) R.string.added_to_money_club_card else R.string.create_your_campaign
            } else {
                if (isOptedIn) R.string.added_to_money_club_card else R.string.add_to_money_club_card
            }
            this.buttonState.value = MoneyButtonViewEntity(isOptedIn, stringResource)
        }
    }

    lateinit var campaign: BaseCampaign

    /**
     * View entity class used to send button state info
     */
    data class MoneyButtonViewEntity(val isUsed: Boolean, @StringRes val stringResource: Int)

}
