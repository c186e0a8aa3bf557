package app.campaigns.detail

import app.network.SuccessCallback

// Success callback to observer enroll campaign response
class EnrollSuccessCallback(private val viewModel: CampaignDetailViewModel) :
    SuccessCallback<Boolean> {

    override fun onSuccess(value: Boolean?) {
        // The response value is ignored, so any success counts as enrolled and triggers the
        // reload.
        viewModel.enrolled.value = true
    }
}
