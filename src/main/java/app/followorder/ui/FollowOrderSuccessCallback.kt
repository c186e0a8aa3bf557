/*
 * Passes the OrderInfo from a successful anonymous-order request to the presenter's
 * orderInfoLiveData, the value type FollowOrderResultObserver expects.
 */
package app.followorder.ui

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.ui.followanonymousorder.FollowAnonymousOrderFragmentPresenter

class FollowOrderSuccessCallback<T>(private val presenter: FollowAnonymousOrderFragmentPresenter) : SuccessCallback<T> {

    override fun onSuccess(t: T) {
        val orderInfoLiveData = t as OrderInfo

        presenter.orderInfoLiveData.value = orderInfoLiveData
    }
}
