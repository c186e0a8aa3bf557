/*
 * Forwards enrollment failures, null included, into the campaign view model's errorLive.
 */
package app.campaigns.detail

import app.network.ErrorCallback

//error callback for enroll campaign
class EnrollErrorCallback(private val viewModel: CampaignDetailViewModel) :
    ErrorCallback {

    override fun onError(error: Throwable?) {
        viewModel.errorLive.value = error
    }
}
