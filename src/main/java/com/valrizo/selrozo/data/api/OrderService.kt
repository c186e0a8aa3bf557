/*
 * Declares the Retrofit calls for a user's orders: detail, paged history and filtered lists,
 * unrated orders, rescheduling and cancelling, anonymous order lookup, time-slot lookups, invoice
 * address change, delivery form, and entering or leaving additional-order mode. Most paths start
 * with a slash and resolve from the host root; retrieveTimeSlotsForOrder has none and resolves
 * below the base URL's path.
 */
package com.valrizo.selrozo.data.api

import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.common.model.TimeSlotsResponse
import com.valrizo.selrozo.data.followanonymousorder.model.GetAnonymousOrderRequest
import com.valrizo.selrozo.data.model.request.TimeSlotChangeRequest
import com.valrizo.selrozo.data.model.response.order.OrderFilterResponse
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.data.model.response.order.SimpleOrderFeedback
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderService {

    @GET("/orders/{orderId}")
    fun getOrderDetail(@Path("orderId") orderId: Long): Observable<AppResponse<OrderInfo>>

    @GET("/orders/{orderId}")
    fun getOrderDetailSingle(@Path("orderId") orderId: Long): Single<AppResponse<OrderInfo>>

    /**
     * All three values are sent as query parameters, as in ?monthCount=3&offset=0&limit=20;
     * filterOrders takes the same three.
     */
    @GET("/orders/users")
    fun getOrders(@Query("monthCount") monthCount: Int,
                  @Query("offset") offset: Int,
                  @Query("limit") limit: Int
    ): Observable<AppResponse<List<OrderInfo>>>

    @GET("/orders/categorized-order-items")
    fun filterOrders(@Query("monthCount") monthCount: Int,
                     @Query("offset") offset: Int,
                     @Query("limit") limit: Int
    ): Observable<AppResponse<List<OrderFilterResponse>>>

    @GET("/orders/users/unrated")
    fun getUnratedOrders(): Observable<AppResponse<List<SimpleOrderFeedback>>>

    @PUT("/orders/reschedule/{orderId}")
    fun rescheduleOrder(@Path("orderId") orderId: Long, @Body timeSlotChangeRequest: TimeSlotChangeRequest?): Single<AppResponse<Any>>

    @POST("/orders/cancel/{orderId}")
    fun cancelOrder(@Path("orderId") orderId: Long): Single<AppResponse<Any>>

    /**
     * Anonymous orders are looked up and cancelled with the same request body instead of an order
     * id in the path.
     */
    @POST("/orders/anonymous")
    fun getAnonymousOrder(@Body getOrderRequest: GetAnonymousOrderRequest?): Single<AppResponse<OrderInfo>>

    @POST("/orders/anonymous/cancel")
    fun cancelAnonymousOrder(@Body getOrderRequest: GetAnonymousOrderRequest?): Single<AppResponse<Any>>

    /**
     * landeVel and retrieveTimeSlotsForOrder both return TimeSlotsResponse; landeVel takes no
     * parameters, while the other is keyed by order id.
     */
    @GET("/deliveries/schedule-info")
    fun landeVel(): Single<AppResponse<TimeSlotsResponse>>

    @GET("orders/schedule-info/{orderId}")
    fun retrieveTimeSlotsForOrder(@Path("orderId") orderId: Long): Single<AppResponse<TimeSlotsResponse>>

    @PUT("/orders/{orderId}/invoice/{addressId}")
    fun changeInvoiceAddress(@Path("orderId") orderId: Long, @Path("addressId") addressId: Long): Single<AppResponse<Any>>

    @GET("/orders/delivery-form/{orderId}")
    fun retrieveDeliveryForm(@Path("orderId") orderId: Long): Single<AppResponse<String?>>

    /**
     * Starting additional-order mode needs the order id, while exiting takes no parameters.
     */
    @POST("/orders/addition/{orderId}")
    fun startAdditionalOrderMode(@Path("orderId") orderId: Long): Observable<AppResponse<Any?>>

    @POST("/orders/addition/exit")
    fun exitAdditionalOrderMode(): Observable<AppResponse<Any?>>
}
