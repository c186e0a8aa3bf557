package account.orders

import app.network.SuccessCallback
import com.valrizo.selrozo.account.orders.list.OrderListPresenter
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.order.OrderFilterResponse

/**
 * Shows the response data as order filters when the call succeeds, otherwise shows the load error.
 */
class OrderListCallback<T>(private val presenter: OrderListPresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T) {
        val appResponse = t as AppResponse<*>
        // Only an explicit true counts as success.
        if (appResponse.successful == true) {
            val filters = appResponse.getData() as List<OrderFilterResponse>?
            presenter.view.showOrderFilters(filters)
        } else {
            presenter.view.showLoadError()
        }
    }
}
