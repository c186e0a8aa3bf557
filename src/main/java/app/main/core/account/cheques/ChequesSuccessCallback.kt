package app.main.core.account.cheques

import app.network.SuccessCallback
import com.valrizo.selrozo.account.cheques.ChequesAndPointsPresenter
import com.valrizo.selrozo.data.model.response.campaign.UserRewardInfo

/**
 * Shows the user's cheques and points once both requests have answered.
 */
class ChequesSuccessCallback(private val presenter: ChequesAndPointsPresenter) : SuccessCallback<UserRewardInfo> {
    override fun onSuccess(userRewardInfo: UserRewardInfo) {
        presenter.chequesAndPointsView.showRewards(userRewardInfo)
    }
}
