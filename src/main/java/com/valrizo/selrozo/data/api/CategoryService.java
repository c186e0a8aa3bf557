/*
 * Retrofit contract for categories: one call fetches a single CategoryInfo by id, and another
 * fetches the whole tree as a Category array.
 */
package com.valrizo.selrozo.data.api;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.product.Category;
import com.valrizo.selrozo.data.model.response.product.CategoryInfo;

import io.reactivex.Observable;

import app.net.CacheResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CategoryService {
    /**
     * The leading slash resolves against the host root rather than the base URL's path, unlike the
     * categories path below.
     */
    @GET("/categories/{id}")
    Observable<AppResponse<CategoryInfo>> getCategoryById(@Path("id") Long id);

    @CacheResponse
    @GET("categories")
    Observable<AppResponse<Category[]>> getCategoryTree();
}
