package account.cheques

import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo
import com.valrizo.selrozo.data.model.response.campaign.PointInfo
import com.valrizo.selrozo.data.model.response.campaign.UserRewardInfo
import io.reactivex.functions.BiFunction

/**
 * Puts the cheques and the points replies together; a reply without data counts as an empty list.
 */
class RewardInfoCombiner : BiFunction<AppResponse<List<ChequeInfo>>, AppResponse<List<PointInfo>>, UserRewardInfo> {

    override fun apply(cheques: AppResponse<List<ChequeInfo>>, points: AppResponse<List<PointInfo>>): UserRewardInfo {
        return UserRewardInfo(cheques.data ?: emptyList(), points.data ?: emptyList())
    }

    companion object {
        @JvmField
        val INSTANCE = RewardInfoCombiner()
    }
}
