/*
 * Reacts to an order's feedback state, and a null feedback does nothing. When rating is allowed,
 * it shows or hides the courier section and requests both reason lists through the presenter's
 * request handler, with loading shown. Each reply goes to a RateOrderResponseCallback, marked 0
 * for DELIVERY_SCORE and 1 for ORDER_SCORE. When rating is not allowed, it shows the cannot-rate
 * message and hides both the scroll view and the send button.
 */
package app.rateorder

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.valrizo.selrozo.R
import com.valrizo.selrozo.custom.CustomNestedScrollView
import com.valrizo.selrozo.data.model.response.order.SimpleOrderFeedback
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment
import com.valrizo.selrozo.ui.rateorder.RateOrderPresenter
import unnamed.RateOrderResponseCallback

class RateOrderFeedbackObserver(
    val presenter: RateOrderPresenter,
    private val fragment: RateOrderFragment
) : Observer<SimpleOrderFeedback?> {
    override fun onChanged(feedback: SimpleOrderFeedback?) {
        feedback?.let {
            if (it.isShowRate) {
                val group = fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_courier)
                // The courier block follows isShowDelivererRate, but both reason lists are
                // requested in either case.
                group.isVisible = it.isShowDelivererRate
                presenter.requestResponseHandler.subscribeWithLoading(
                    presenter.feedbackRepository.api.getReasons("DELIVERY_SCORE"),
                    RateOrderResponseCallback(0, presenter)
                )
                presenter.requestResponseHandler.subscribeWithLoading(
                    presenter.feedbackRepository.api.getReasons("ORDER_SCORE"),
                    RateOrderResponseCallback(1, presenter)
                )
            } else {
                fragment.showMessage(fragment.getString(R.string.error_cannot_rate_order))
                fragment.requireView().findViewById<CustomNestedScrollView>(R.id.scroll_view).isVisible =
                        false
                fragment.requireView().findViewById<MaterialButton>(R.id.btn_send).isVisible = false
            }
        }
    }
}
