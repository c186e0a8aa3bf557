package account.cheques

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.campaign.PointInfo
import app.util.AppUtils

/**
 * The user's point balances, one row each: the kind of points and the amount, in lira.
 */
class PointAdapter(points: List<PointInfo>) : BaseQuickAdapter<PointInfo, BaseViewHolder>(R.layout.item_user_point, points) {

    override fun convert(helper: BaseViewHolder, point: PointInfo) {
        helper.setText(R.id.pointNameTextView, point.code.title)
        helper.setText(R.id.point_value, "\u20ba" + AppUtils.formatCurrency(point.value))
    }
}
