/*
 * Turns an order reply into screen state. A successful reply publishes the order line's simple
 * feedback to feedbackLiveData. Any other reply posts a general error message resource to
 * errorLiveData.
 */
package app.rateorder

import app.network.SuccessCallback
import app.ui.listeners.errors.MessageResException
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.ui.rateorder.RateOrderPresenter

class RateOrderResponseObserver(
    private val presenter: RateOrderPresenter
) : SuccessCallback<AppResponse<OrderInfo>> {
    override fun onSuccess(response: AppResponse<OrderInfo>) {
        if (response.successful) {
            (response.data as OrderInfo).line.simpleOrderFeedback.let {
                presenter.feedbackLiveData.postValue(it)
            }
        } else {
            presenter.errorLiveData.postValue(MessageResException(R.string.error_message_general))
        }
    }
}
