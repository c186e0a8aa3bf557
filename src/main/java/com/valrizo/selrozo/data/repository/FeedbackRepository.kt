package com.valrizo.selrozo.data.repository

import app.network.ServiceFactory
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.api.FeedbackService
import com.valrizo.selrozo.data.model.request.FeedbackRequest
import com.valrizo.selrozo.data.model.request.RegionRequest
import io.reactivex.Observable

/**
 * Sends feedback and region demands. The requests are returned unscheduled; the caller picks the
 * threads.
 */
class FeedbackRepository(@JvmField val feedbackService: FeedbackService) {

    /**
     * The same service as feedbackService, under the name some callers use.
     */
    @JvmField val api: FeedbackService = feedbackService

    fun demandRegion(regionRequest: RegionRequest): Observable<AppResponse<*>> =
        feedbackService.demandRegion(regionRequest)

    /**
     * Feedback about the given order.
     */
    fun sendFeedback(orderId: Long?, feedbackRequest: FeedbackRequest): Observable<AppResponse<*>> =
        feedbackService.sendOrderFeedback(orderId, feedbackRequest)

    companion object {
        /**
         * ServiceFactory.changeBaseUrl sets this back to null.
         */
        @JvmField var instance: FeedbackRepository? = null

        /**
         * Never returns null; the first call builds the instance with the service from
         * ServiceFactory.
         */
        @JvmStatic
        fun getInstance(): FeedbackRepository {
            if (instance == null)
                instance = FeedbackRepository(ServiceFactory.createService(FeedbackService::class.java))
            return instance!!
        }
    }
}
