package app.rateorder

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.domain.exception.MessageException
import app.events.EmptyHolder
import app.network.ErrorCallback
import app.network.SuccessCallback
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.request.FeedbackRequest
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment
import com.valrizo.selrozo.ui.rateorder.RateOrderPresenter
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
                if ((!feedback.isShowDelivererRate || validateSelection(courierRatingLiveData.value, courierReason))
                    && validateSelection(orderRatingLiveData.value, orderReason)
                ) {
                    // ORDER_SCORE pairs orderRatingLiveData with orderReason; DELIVERY_SCORE
                    // below pairs courierRatingLiveData with courierReason.
                    val orderFeedbackRequest = FeedbackRequest().apply {
                        category = "ORDER_SCORE"
                        // Throws NullPointerException if this rating is still null.
                        score = orderRatingLiveData.value!!.toInt()
                        reason = orderReason?.name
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
                            score = courierRatingLiveData.value!!.toInt()
                            reason = courierReason?.name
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
                        requestResponseHandler.subscribeWithLoadingAndError(
                            observable,
                            RateOrderBothResultsConsumer(this, courierComment, orderComment),
                            RateOrderErrorConsumer(this, courierComment, orderComment)
                        )
                    } else {
                        // Only the order score is sent when the deliverer rating is not shown.
                        requestResponseHandler.subscribeWithLoadingAndError(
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

// What becomes of the sent scores stands here, beside the listener that sends them, as it needs
// the rating screen's presenter (a class of the UI core, which comes into the build with this
// file). The comments went out with the scores; the consumers take them as the listener gives them.

/**
 * Ends a rating whose replies all came back successful: the order screens hear of it, and the app
 * review is offered when every score given was a good one. A refused score shows its error instead.
 */
private fun finishRating(presenter: RateOrderPresenter, responses: List<AppResponse<*>>, goodScores: Boolean) {
    val refused = responses.firstOrNull { !it.successful }
    if (refused != null) {
        presenter.errorLiveData.postValue(MessageException(refused.errorDetail))
    } else {
        AppUtils.getBus().post("TAG_ORDER_RATED", EmptyHolder())
        presenter.submitResultLiveData.postValue(Pair(true, goodScores))
    }
}

/**
 * The replies to the order score and the courier score.
 */
class RateOrderBothResultsConsumer(private val presenter: RateOrderPresenter, courierComment: String, orderComment: String) :
    SuccessCallback<Pair<AppResponse<*>, AppResponse<*>>> {
    override fun onSuccess(responses: Pair<AppResponse<*>, AppResponse<*>>) {
        finishRating(presenter, responses.toList(), presenter.orderRatingPositiveLiveData.value == true && presenter.courierRatingPositiveLiveData.value == true)
    }
}

/**
 * The reply to the order score, sent alone when the courier is not rated.
 */
class RateOrderSingleResultConsumer(private val presenter: RateOrderPresenter, courierComment: String, orderComment: String) :
    SuccessCallback<AppResponse<*>> {
    override fun onSuccess(response: AppResponse<*>) {
        finishRating(presenter, listOf(response), presenter.orderRatingPositiveLiveData.value == true)
    }
}

/**
 * Either score could not be sent: the screen shows why and the scores stay as they are.
 */
class RateOrderErrorConsumer(private val presenter: RateOrderPresenter, courierComment: String, orderComment: String) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        presenter.errorLiveData.postValue(throwable)
    }
}

/**
 * The order score could not be sent: the screen shows why and the score stays as it is.
 */
class RateOrderSingleErrorConsumer(private val presenter: RateOrderPresenter, courierComment: String, orderComment: String) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        presenter.errorLiveData.postValue(throwable)
    }
}
