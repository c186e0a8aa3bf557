/*
 * Picks the money entry from a points response and shows it as a formatted balance with a currency
 * sign. If there is no usable entry, it falls back to the empty state.
 */
package account.ui

import com.valrizo.selrozo.account.AccountPresenter
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.campaign.PointInfo
import app.network.SuccessCallback
import app.util.AppUtils

class PointsLoadCallback<T>(val presenter: AccountPresenter) : SuccessCallback<T> {
    override fun onSuccess(data: T) {
        val response = data as AppResponse<List<PointInfo>>
        // -1 means no money entry was found. A failed response, null data or no MONEY code all
        // leave it at -1.
        var money = -1

        if (response.successful && null != response.data) {
            for (point in response.data!!) {
                // Only the first MONEY entry counts.
                if (point.code === PointInfo.Code.MONEY) {
                    money = point.value
                    break
                }
            }
        }

        presenter.apply {
            // A zero balance is still shown; only a negative value, such as the -1 default, leads
            // to the empty state.
            if (money >= 0)
                accountView.showPoints("\u20ba" + AppUtils.formatCurrency(money))
            else
                accountView.showEmptyState()
        }
    }
}
