package app.rateorder

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.request.FeedbackRequest
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment
import io.reactivex.Observable

class RateOrderSubmitListener(
    private val fragment: RateOrderFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment.rateOrderPresenter) {
            val courierComment = fragment.requireView().findViewById<AppCompatEditText>(R.id.et_courier_comment).text.toString()
            val orderComment = fragment.requireView().findViewById<AppCompatEditText>(R.id.et_order_comment).text.toString()
            // Without loaded feedback the click does nothing.
            feedbackLiveData.value?.let { feedback ->
                // The courier selection is only checked when the courier rating is shown
                if ((!feedback.isShowDelivererRate || validateSelection(ratingLiveData.value, selectedReason))
                    && validateSelection(courierRatingLiveData.value, pendingReason)
                ) {
                    // ORDER_SCORE pairs courierRatingLiveData with pendingReason; DELIVERY_SCORE
                    // below pairs ratingLiveData with selectedReason.
                    val orderFeedbackRequest = FeedbackRequest().apply {
                        category = "ORDER_SCORE"
                        // Throws NullPointerException if this rating is still null.
                        score = courierRatingLiveData.value!!.toInt()
                        reason = pendingReason?.name
                        messageText = orderComment
                    }
                    val orderFeedbackObservable = feedbackRepository.sendFeedback(
                        feedback.orderId,
                        orderFeedbackRequest
                    )
                    // With the deliverer rating shown, both requests are zipped so one consumer
                    // receives both responses; if either request fails, the error consumer runs
                    // instead.
                    if (feedback.isShowDelivererRate) {
                        val courierFeedbackRequest = FeedbackRequest().apply {
                            category = "DELIVERY_SCORE"
                            score = ratingLiveData.value!!.toInt()
                            reason = selectedReason?.name
                            messageText = courierComment
                        }
                        val courierFeedbackObservable = feedbackRepository.sendFeedback(
                            feedback.orderId,
                            courierFeedbackRequest
                        )
                        val observable = Observable.zip(
                            orderFeedbackObservable,
                            courierFeedbackObservable,
                            ResponsePairCombiner
                        )
                        requestResponseHandler.subscribeWithError(
                            observable,
                            RateOrderBothResultsConsumer(this, courierComment, orderComment),
                            RateOrderErrorConsumer(this, courierComment, orderComment)
                        )
                    } else {
                        // Only the order score is sent when the deliverer rating is not shown.
                        requestResponseHandler.subscribeWithError(
                            orderFeedbackObservable,
                            RateOrderSingleResultConsumer(this, courierComment, orderComment),
                            RateOrderSingleErrorConsumer(this, courierComment, orderComment)
                        )
                    }
                }
            }
        }
    }
}
