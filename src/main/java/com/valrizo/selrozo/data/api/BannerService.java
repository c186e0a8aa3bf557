/*
 * Retrofit contract for the banner list: getBanners POSTs a BannerRequest body to the relative
 * banners path and emits the wrapped list of Banner records.
 */
package com.valrizo.selrozo.data.api;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.request.BannerRequest;
import com.valrizo.selrozo.data.model.response.Banner;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BannerService {
    @POST("banners")
    Observable<AppResponse<List<Banner>>> getBanners(@Body BannerRequest bannerRequest);
}
