/*
 * Declares the Retrofit endpoints for product search, single-product lookup, shopping lists and
 * favourites, each returning an RxJava stream whose body is wrapped in AppResponse. Most listing
 * calls share the products/search path and differ only in which query parameters they fill:
 * category, shopping list, free text or discount type, plus page, sort and a free-form filter map
 * that is merged into the query string. Paths that start with a slash resolve from the host root
 * rather than under the base URL's own path, so they only share a prefix with the relative ones
 * when the base URL has no path segment.
 */
package com.valrizo.selrozo.data.api;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.Group;
import com.valrizo.selrozo.data.model.response.product.ProductSearchInfo;
import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;
import com.valrizo.selrozo.data.model.response.product.StoreProductInfo;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ProductService {

    @GET("products/search")
    Observable<AppResponse<ProductSearchInfo>> getByCategoryId(@Query("category-id") Long categoryId,
                                                      @Query("page") Integer page,
                                                      @QueryMap HashMap<String, String> filters,
                                                      @Query("sort") String sortBy);

    /**
     * Same search path narrowed by shopping-list id. A null category-id is dropped from the query
     * like any other null parameter.
     */
    @GET("products/search")
    Observable<AppResponse<ProductSearchInfo>> getByShoppingListId(@Query("shoppinglist-id") Long shoppingListId,
                                                          @Query("category-id") Long categoryId,
                                                          @Query("page") Integer page,
                                                          @QueryMap HashMap<String, String> filters,
                                                          @Query("sort") String sortBy);

    @GET("products/search")
    Observable<AppResponse<ProductSearchInfo>> searchProduct(@Query("query") String query,
                                                    @Query("page") Integer page,
                                                    @QueryMap HashMap<String, String> filters,
                                                    @Query("sort") String sortBy);

    /**
     * The leading slash makes this path absolute, unlike products/search and products/barcode.
     */
    @GET("/products/{id}")
    Observable<AppResponse<StoreProductInfo>> getProductById(@Path("id") Long id);

    @GET("products/search")
    Observable<AppResponse<ProductSearchInfo>> searchProductWithCategory(@Query("query") String
                                 query, @Query("category-id") Long category, @Query("page") Integer page,
                                 @QueryMap HashMap<String, String> filters, @Query("sort") String sortBy);

    /**
     * Single rather than Observable: one lookup by the code string that either emits once or
     * fails.
     */
    @GET("products/barcode/{code}")
    Single<AppResponse<StoreProductInfo>> getProductByBarcode(@Path("code") String code);

    /**
     * The discount-type text is sent exactly as given. Category-id is optional in the same way as
     * page.
     */
    @GET("products/search")
    Observable<AppResponse<ProductSearchInfo>> getProductsByDiscountType(@Query("discount-type") String discountedProducts,
                                                                @Query("page") Integer page,
                                                                @Query("category-id") Long categoryId,
                                                                @QueryMap HashMap<String, String> filters,
                                                                @Query("sort") String sortBy);

    /**
     * Three shopping-list routes share the placeholder prefix. The grouped route returns Group
     * entries, the plain route returns ShoppingListInfo entries, and the brand route takes a group
     * name.
     */
    @GET("shopping-lists/placeholder/{placeholder}/grouped")
    Observable<AppResponse<List<Group>>> getGroupedShoppingLists(@Path("placeholder") String placeholder);

    @GET("shopping-lists/placeholder/{placeholder}")
    Observable<AppResponse<List<ShoppingListInfo>>> getShoppingLists(@Path("placeholder") String placeholder);

    @GET("shopping-lists/placeholder/brand/{group}")
    Observable<AppResponse<List<Group>>> getGroupedBrandList(@Path("group") String group);

    @GET("/shopping-lists/{id}")
    Observable<AppResponse<ShoppingListInfo>> getShoppingListById(@Path("id") Long id);

    /**
     * Adding and removing a favourite use the same path with POST and DELETE. The body is typed
     * Object, so only the AppResponse wrapper carries usable fields.
     */
    @POST("/favourite-products/{productId}")
    Observable<AppResponse<Object>> addFavorite(@Path("productId") Long productId);

    /**
     * Returns ids only, so callers can mark favourites without fetching full product data.
     */
    @GET("/favourite-products/ids")
    Observable<AppResponse<List<Long>>> getFavoriteIds();

    @GET("/favourite-products")
    Observable<AppResponse<ProductSearchInfo>> getFavoriteProducts(@Query("page") Integer page, @QueryMap HashMap<String, String> filters,
                                                          @Query("sort") String sortBy);

    @DELETE("/favourite-products/{productId}")
    Observable<AppResponse<Object>> removeFavorite(@Path("productId") Long productId);

    /**
     * POSTs to the product's tracks path. The response is a raw AppResponse with no type argument.
     */
    @POST("products/{id}/tracks")
    Observable<AppResponse> productViewed(@Path("id") Long productId);

}
