/*
 * Decides what a tap on the money card button does, using the flags set by
 * CampaignDetailViewModel.updateCampaign: ask for login, do nothing, raise the create campaign
 * event, or send an enroll request whose result reaches the view model through
 * EnrollSuccessCallback and EnrollErrorCallback.
 */
package app.campaigns.detail

import android.view.View
import app.network.LoadingManager
import com.valrizo.selrozo.data.model.request.CampaignEnrollRequest
import com.valrizo.selrozo.data.model.response.campaign.Campaign
import app.util.AppUtils

/**
 * Action when user clicks "add to money card" or "create my money campaign" button
 */
class MoneyCardClickListener(private val moneyCardObserver: MoneyCardVisibilityObserver): View.OnClickListener {

    override fun onClick(view: View?) {
        with(moneyCardObserver.viewModel) {
            if (!isUsed) {
                loginRequired.value = Unit
                return
            }
            //already added
            if (isOptedIn)
                return
            // The cast needs campaign to be a Campaign, and because campaign is lateinit,
            // updateCampaign must have run before the first tap.
            if ((campaign as Campaign).type == "tbgkky") {
                //need to open create campaign fragment
                createCampaignEvent.value = Unit
                return
            }
            val campaignEnrollRequest = CampaignEnrollRequest().apply {
                this.offerNo = (campaign as Campaign).offerNo
                this.promoNo = (campaign as Campaign).promoNo
            }
            // The completable is turned into a single-item observable of true so that the Boolean
            // success callback has a value to receive.
            LoadingManager.getInstance()
                .subscribeWithLoadingAndError(AppUtils.toCompletable(userRepository.userService
                    .enrollCampaign(campaignEnrollRequest)).toSingleDefault(true).toObservable(), EnrollSuccessCallback(this)
                    , EnrollErrorCallback(this))
        }
    }

}
