/*
 * Retrofit endpoint that fetches state pack items from statepack as an Observable of AppResponse.
 */
package com.valrizo.selrozo.data.api;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.statepack.StatePackItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface StateService {
    @GET("statepack")
    Observable<AppResponse<List<StatePackItem>>> getStateItems();
}
