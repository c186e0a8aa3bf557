package account.cheques

import com.valrizo.selrozo.data.model.response.campaign.UserRewardInfo

/**
 * Cheques and points screen; shows the user's cheques and points once both are loaded.
 */
interface RewardInfoView {

    fun showRewards(userRewardInfo: UserRewardInfo)

    /**
     * Tells the user that a cheque's code was copied.
     */
    fun showCopiedMessage()
}
