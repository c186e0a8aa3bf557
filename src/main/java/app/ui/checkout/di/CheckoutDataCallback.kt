/*
 * Unwraps a successful order response and stores only its data in orderInfoLiveData with setValue,
 * so this must run on the main thread.
 */
package app.ui.checkout.di

import app.network.SuccessCallback
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.ui.checkout.CheckoutActivityPresenter

class CheckoutDataCallback(private val presenter: CheckoutActivityPresenter) : SuccessCallback<AppResponse<OrderInfo>> {

    override fun onSuccess(response: AppResponse<OrderInfo>) {
        presenter.orderInfoLiveData.value = response.data
    }

}
