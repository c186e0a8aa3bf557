/*
 * Declares a single Retrofit POST that reports a screen view to /screen-views; the Single makes
 * one request per subscription.
 */
package com.valrizo.selrozo.data.api

import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.request.SendScreenRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface ScreenViewService {

    @POST("/screen-views")
    fun sendScreen(@Body request: SendScreenRequest): Single<AppResponse<Any>>
}
