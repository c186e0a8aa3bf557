/*
 * Retrofit contract that fetches one dynamic page's DynamicContent by id from the root-level
 * dynamic-pages path.
 */
package com.valrizo.selrozo.data.api;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.DynamicContent;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DynamicPageService {
    @GET("/dynamic-pages/{id}")
    Observable<AppResponse<DynamicContent>> getDynamicPageById(@Path("id") Long id);
}
