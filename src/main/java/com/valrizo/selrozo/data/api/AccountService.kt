/*
 * Declares the Retrofit calls for account changes: profile details, notification permissions, and
 * the send-then-verify OTP steps for changing phone number and email. Each call issues its request
 * when subscribed. Paths start with a slash, so Retrofit resolves them from the host root rather
 * than below the base URL's path.
 */
package com.valrizo.selrozo.data.api

import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.request.NotificationSettingsUpdateRequest
import com.valrizo.selrozo.data.model.request.OtpVerificationRequest
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest
import com.valrizo.selrozo.data.model.response.EmailOtpResponse
import com.valrizo.selrozo.data.model.response.OtpResponse
import com.valrizo.selrozo.data.model.response.User
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

interface AccountService {

    @PUT("/accounts/v2/details")
    fun updatePersonalDetails(@Body basicInfo: User.BasicInfo): Observable<AppResponse<UserInfo>>

    @PUT("/accounts/v2/permissions")
    fun updateNotificationSettings(@Body notificationSettmngsRequest: NotificationSettingsUpdateRequest): Observable<AppResponse<UserInfo>>

    @POST("/accounts/phone-numbers/otp")
    fun sendOtpForPhoneChange(@Body request: PhoneAuthRequest): Observable<AppResponse<OtpResponse?>>

    @POST("/accounts/emails/otp")
    fun sendOtpForEmail(@Body request: PhoneAuthRequest): Observable<AppResponse<EmailOtpResponse?>>

    @PUT("/accounts/emails")
    fun verifyOtpForEmailChange(@Body request: OtpVerificationRequest): Observable<AppResponse<Any>>

    /**
     * verifyOtpForPhone and verifyOtpForPhoneSingle hit the same PUT endpoint; they differ only in
     * the Rx type returned, Observable versus Single.
     */
    @PUT("/accounts/phone-numbers")
    fun verifyOtpForPhone(@Body request: OtpVerificationRequest): Observable<AppResponse<Any>>

    @PUT("/accounts/phone-numbers")
    fun verifyOtpForPhoneSingle(@Body request: OtpVerificationRequest): Single<AppResponse<Any>>
}
