/*
 * Declares Retrofit GET calls that each fetch one agreement text, wrapped as a String in
 * AppResponse, plus one POST that records acceptance. Every call returns a Single, so each
 * subscription makes one request and yields one response or an error.
 */
package com.valrizo.selrozo.data.api

import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.request.AgreementEnforcementRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AgreementService {

    @GET("/agreements/enlightenment")
    fun retrieveEnlightenment(): Single<AppResponse<String>>

    @GET("/agreements/personal-data")
    fun getPersonalInfoAgreement(): Single<AppResponse<String>>

    @GET("/agreements/kvk/membership")
    fun getKVKMembershipAgreement(): Single<AppResponse<String>>

    @GET("/agreements/mcc/membership")
    fun getMccMembershipAgreement(): Single<AppResponse<String>>

    @GET("/agreements/moneyKvk/membership")
    fun getMccKvkkAgreement(): Single<AppResponse<String>>

    @GET("/agreements/explicit-consent")
    fun getExplicitConsentAgreement(): Single<AppResponse<String>>

    @GET("/agreements/privacy")
    fun getPrivacyAgreement(): Single<AppResponse<String>>

    @GET("/agreements/membership/v2")
    fun getMemberShipAgreement(): Single<AppResponse<String>>

    @GET("/agreements/kvk/money/membership")
    fun getMoneyCommunicationAgreement(): Single<AppResponse<String>>

    /**
     * Both distant-sales calls take the checkout id as a path segment; when paymentType is null,
     * Retrofit leaves that query parameter out of the URL.
     */
    @GET("/agreements/distant-sales/checkout/{checkoutId}")
    fun getDistantSalesAgreement(@Path("checkoutId") checkoutId: Long, @Query("paymentType") paymentType: String?): Single<AppResponse<String?>>

    @GET("/agreements/distant-sales-modal/checkout/{checkoutId}")
    fun getDistantSalesModalAgreement(@Path("checkoutId") checkoutId: Long, @Query("paymentType") paymentType: String?): Single<AppResponse<String?>>

    /**
     * Acceptance is sent as a POST body, and the response content is typed as Any.
     */
    @POST("/agreements/accept")
    fun acceptAgreements(@Body agreements: AgreementEnforcementRequest?): Single<AppResponse<Any>>
}
