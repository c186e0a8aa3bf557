/*
 * Retrofit contract that POSTs a PushTokenRequest to the root-level devices path. The raw
 * AppResponse declares no payload type.
 */
package com.valrizo.selrozo.data.api;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.request.PushTokenRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceService {
    @POST("/devices")
    Observable<AppResponse> sendDeviceInfo(@Body PushTokenRequest pushTokenRequest);
}
