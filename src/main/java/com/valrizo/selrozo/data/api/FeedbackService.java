/*
 * Retrofit contract for user feedback: fetching the reasons for a category, sending general or
 * order-specific feedback, and requesting service in a region. All three POST calls return a raw
 * AppResponse with no declared payload.
 */
package com.valrizo.selrozo.data.api;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.FeedbackReason;
import com.valrizo.selrozo.data.model.request.FeedbackRequest;
import com.valrizo.selrozo.data.model.request.RegionRequest;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FeedbackService {
    @POST("feedback/store-demand")
    Observable<AppResponse> demandRegion(@Body RegionRequest regionRequest);

    /**
     * A null feedbackCategory drops the category query parameter entirely.
     */
    @GET("feedback")
    Observable<AppResponse<List<FeedbackReason>>> getReasons(@Query("category") String feedbackCategory);

    @POST("feedback")
    Observable<AppResponse> sendFeedback(@Body FeedbackRequest feedbackRequest);

    @POST("/feedback/order/{orderId}")
    Observable<AppResponse> sendOrderFeedback(@Path("orderId") Long orderId, @Body FeedbackRequest feedbackRequest);
}
