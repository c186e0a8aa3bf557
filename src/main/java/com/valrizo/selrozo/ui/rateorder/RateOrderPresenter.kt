/*
 * Holds the rate-order screen's state as LiveData for the fragment to observe and checks a star
 * rating against its reason. It registers itself on the fragment's lifecycle when built. It also
 * exposes its repositories and loading manager so the fragment can start requests.
 */
package com.valrizo.selrozo.ui.rateorder

import androidx.lifecycle.MutableLiveData
import app.network.LoadingManager
import app.data.preferences.PreferencesRepository
import app.di.service.OrderRepository
import app.ui.listeners.errors.MessageResException
import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.FeedbackReason
import com.valrizo.selrozo.data.model.response.order.SimpleOrderFeedback
import com.valrizo.selrozo.data.repository.FeedbackRepository

class RateOrderPresenter(rateOrderFragment: RateOrderFragment, val requestResponseHandler: LoadingManager, val orderRepository: OrderRepository, val feedbackRepository: FeedbackRepository, val appInfoRepository: PreferencesRepository) : BasePresenter() {

    val errorLiveData = MutableLiveData<Throwable>()
    val feedbackLiveData = MutableLiveData<SimpleOrderFeedback?>()
    @JvmField val courierReasonsLiveData = MutableLiveData<List<FeedbackReason>>()
    @JvmField val orderReasonsLiveData = MutableLiveData<List<FeedbackReason>>()
    @JvmField val courierRatingLiveData = MutableLiveData<Int>()
    @JvmField val orderRatingLiveData = MutableLiveData<Int>()
    /**
     * Both flags start true, so both reason lists stay hidden until the first rating.
     */
    @JvmField val courierRatingPositiveLiveData = MutableLiveData(true)
    @JvmField val orderRatingPositiveLiveData = MutableLiveData(true)
    @JvmField val orderDescriptionLiveData = MutableLiveData<Int>()
    @JvmField val courierDescriptionLiveData = MutableLiveData<Int>()
    val submitResultLiveData = MutableLiveData<Pair<Boolean, Boolean>>()

    /**
     * Ratings below this need a reason: 1 or 2 stars require one, 3 and up do not.
     */
    private val minReasonStars = 3

    var orderReason: FeedbackReason? = null
    var courierReason: FeedbackReason? = null

    init {
        rateOrderFragment.lifecycle.addObserver(this)
    }

    /**
     * Failures are posted to errorLiveData rather than thrown. Null or 0 stars posts
     * please_select_a_star. 2 stars with no reason posts please_select_a_reason. 2 stars with a
     * reason, or 4 stars with none, returns true and posts nothing. The null check comes first, so
     * the smart cast makes the later comparison safe.
     */
    fun validateSelection(stars: Int?, reason: FeedbackReason?): Boolean {
        return when {
            stars == null || stars == 0 -> {
                errorLiveData.postValue(MessageResException(R.string.please_select_a_star))
                false
            }
            stars < minReasonStars && reason == null -> {
                errorLiveData.postValue(MessageResException(R.string.please_select_a_reason))
                false
            }
            else -> {
                true
            }
        }
    }
}
