/*
 * Declares, for Retrofit, the HTTP endpoints for user accounts, sign-in and recovery, email
 * verification, campaigns, points, cheques and preferences. Retrofit generates the implementation
 * at runtime, so the interface holds no state and each method maps to exactly one request. Every
 * call is a cold RxJava source: nothing is sent until a subscriber attaches, and each new
 * subscription sends the request again. Most responses are typed as AppResponse, while the two
 * Completable calls discard any body and signal only success or error.
 */
package com.valrizo.selrozo.data.user

import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.checkout.model.CompleteAnonymousRegisterRequest
import com.valrizo.selrozo.data.model.EmailVerifyRequest
import com.valrizo.selrozo.data.model.UpdateEmailRequest
import com.valrizo.selrozo.data.model.request.CampaignEnrollRequest
import com.valrizo.selrozo.data.model.request.EmailRequest
import com.valrizo.selrozo.data.model.request.OtpVerificationRequest
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest
import com.valrizo.selrozo.data.model.request.UserLoginRequest
import com.valrizo.selrozo.data.model.request.UserRegisterRequest
import com.valrizo.selrozo.data.model.response.EmailOtpResponse
import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.data.model.response.User
import com.valrizo.selrozo.data.model.response.UserPreference
import com.valrizo.selrozo.data.model.response.agreement.EnforcementInfoData
import com.valrizo.selrozo.data.model.response.campaign.Campaign
import com.valrizo.selrozo.data.model.response.campaign.CampaignResponse
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo
import com.valrizo.selrozo.data.model.response.campaign.PointInfo
import com.valrizo.selrozo.data.user.model.EnrollKkyCampaignRequest
import com.valrizo.selrozo.data.user.model.GrocerryHabbitsRaw
import com.valrizo.selrozo.data.user.model.KkyCampaignRaw
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Paths with a leading slash resolve from the host root and drop any path segment of the base URL,
 * while paths like users/v3 resolve relative to it, so the two styles reach the same place only
 * when the base URL has no path.
 */
interface UserService {

    @GET("users/v3")
    fun getUser(): Single<AppResponse<UserInfo>>

    /**
     * PUT with no parameters, so Retrofit sends an empty request body; the payload type matches
     * getUser.
     */
    @PUT("users/sync/v2")
    fun syncUser(): Single<AppResponse<UserInfo>>

    @POST("users/exit")
    fun logout(): Single<AppResponse<Any>>

    @POST("users")
    fun registerUser(@Body request: UserRegisterRequest): Observable<AppResponse<User>>


    @POST("/users/v2/register/otp")
    fun sendOtpForRegister(@Body request: PhoneAuthRequest): Single<AppResponse<EmailOtpResponse>>

    @POST("/users/login/otp")
    fun sendOtpForLogin(@Body request: PhoneAuthRequest): Single<AppResponse<OtpResponse>>

    @POST("/users/before-checkout/otp")
    fun sendOtpForBeforeCheckout(@Body request: PhoneAuthRequest):
            Observable<AppResponse<OtpResponse>>

    @POST("/users/recovery/otp")
    fun sendOtpForZalvoLia(@Body request: PhoneAuthRequest): Single<AppResponse<OtpResponse>>

    @POST("/users/v2/register")
    fun registerWithOtp(@Body request: OtpVerificationRequest): Single<AppResponse<UserInfo>>

    @POST("/users/v2/register/anonymous")
    fun anonymousRegisterWithOtp(@Body request: OtpVerificationRequest): Single<AppResponse<UserInfo>>

    /**
     * Same endpoint and request as loginWithOtpSingle; only the RxJava type differs, and this
     * Observable emits one item and then completes.
     */
    @POST("/users/login")
    fun loginWithOtp(@Body request: OtpVerificationRequest): Observable<AppResponse<EnforcementInfoData>>

    @POST("users/enter")
    fun login(@Body request: UserLoginRequest): Observable<AppResponse<EnforcementInfoData>>

    @POST("/users/login")
    fun loginWithOtpSingle(@Body request: OtpVerificationRequest):
            Single<AppResponse<EnforcementInfoData>>


    /**
     * requestAccountRecovery and requestAccountRecoverySingle share this path and request type, so
     * a change to one path has to be mirrored in the other.
     */
    @POST("/users/recovery/mail")
    fun requestAccountRecovery(@Body request: EmailRequest): Observable<AppResponse<OtpResponse>>

    @POST("/users/recovery/mail")
    fun requestAccountRecoverySingle(@Body request: EmailRequest): Single<AppResponse<OtpResponse>>


    /**
     * Shares /users/recovery with zalvoLiaWithOtpSingle below, with the same EnforcementInfoData
     * payload.
     */
    @POST("/users/recovery")
    fun recoverAccountWithOtp(@Body request: OtpVerificationRequest):
            Observable<AppResponse<EnforcementInfoData>>

    @POST("/users/recovery")
    fun zalvoLiaWithOtpSingle(@Body request: OtpVerificationRequest):
            Single<AppResponse<EnforcementInfoData>>

    /**
     * verifyAccountRecoveryMail and verifyResetPasswordMail post to the same path, and Any leaves
     * the payload untyped.
     */
    @POST("/users/recovery/mail/verify")
    fun verifyAccountRecoveryMail(@Body request: EmailVerifyRequest): Observable<AppResponse<Any>>

    @POST("/users/recovery/mail/verify")
    fun verifyResetPasswordMail(@Body request: EmailVerifyRequest): Single<AppResponse<Any>>


    @PUT("/users/email")
    fun updateEmail(@Body request: UpdateEmailRequest): Observable<AppResponse<User>>

    @POST("/users/verifications/mails")
    fun verifyUserMail(@Body request: EmailRequest): Single<AppResponse<OtpResponse>>

    @POST("/users/verifications/mails/verify")
    fun verifyUserMailSendCode(@Body request: EmailVerifyRequest): Single<AppResponse<Any>>


    /**
     * Sends token and expire as form fields in a URL-encoded body. Response<Void> makes the stream
     * emit the raw response even for non-2xx codes instead of erroring, so callers must check the
     * status and get no body.
     */
    @FormUrlEncoded
    @POST("/connect/V2/facebook")
    fun loginWithFacebook(@Field("token") token: String, @Field("expire") expire: String): Observable<Response<Void>>

    @PUT("/users/anonymous/identify")
    fun completeAnonymousRegister(@Body request: CompleteAnonymousRegisterRequest): Single<AppResponse<UserInfo>>

    @GET("users/cheques")
    fun retrieveCheques(): Observable<AppResponse<List<ChequeInfo>>>

    @GET("users/points")
    fun retrievePoints(): Observable<AppResponse<List<PointInfo>>>

    @GET("users/campaigns/v2")
    fun userCampaigns(): Observable<AppResponse<List<Campaign>>>

    @GET("users/campaigns")
    fun userCampaignsOld(): Observable<AppResponse<CampaignResponse>>

    @POST("users/campaigns")
    fun enrollCampaign(@Body request: CampaignEnrollRequest): Single<AppResponse<Any>>


    @GET("users/preferences")
    fun userPreferences(): Observable<AppResponse<List<UserPreference>>>

    @GET("users/healthy-lives")
    fun healthyLifeJourney(): Single<AppResponse<GrocerryHabbitsRaw>>

    /**
     * The category string is URL-encoded into the path, so "a b" becomes a%20b. The Completable
     * completes on a 2xx status and errors otherwise, ignoring any body.
     */
    @POST("users/healthy-lives/enroll/categories/{category}")
    fun sendHealthyLiveSelected(@Path("category") category: String): Completable

    @GET("/users/campaigns/kky")
    fun kkyCampaigns(): Single<AppResponse<List<KkyCampaignRaw>>>

    /**
     * As with sendHealthyLiveSelected, only the status matters.
     */
    @POST("/users/campaigns/kky/enroll")
    fun enrollKkyCampaign(@Body request: EnrollKkyCampaignRequest): Completable
}
