/*
 * Retrofit contract for the shopping cart: reading it, changing its items, resetting or switching
 * it, adding item notes, loading recommendations and the minimum-amount text. The reset, switch
 * and item-update calls return the updated CartInfo in a Single, while most reads return an
 * Observable.
 */
package com.valrizo.selrozo.data.api;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.request.CartItemsRequest;
import com.valrizo.selrozo.data.model.request.ProductNotesUpdateRequest;
import com.valrizo.selrozo.data.model.request.RecommendedProductInfosRequest;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.cart.RecommendedProductInfos;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface CartService {
    /**
     * Hits the same endpoint as CampaignService.checkForSpecialCampaing, so either interface can
     * serve the check.
     */
    @GET("campaigns/checks/special")
    Observable<AppResponse<Boolean>> checkForSpecialCampaing();

    @GET("carts/min-amount-text")
    Observable<AppResponse<String>> getMinAmountTextRequest(@Query("deliveryModel") String deliveryModel, @Query("serviceAreaObjectType") String serviceAreaObjectType);

    @POST("carts/screens/recommendations")
    Observable<AppResponse<RecommendedProductInfos>> getRecommendedProductInfos(@Body RecommendedProductInfosRequest recommendedProductInfosRequest);

    @POST("carts/reset")
    Single<AppResponse<CartInfo>> resetCart();

    /**
     * Uses the same GET carts endpoint as retrieveCartSingle. Only the Rx type differs: an
     * Observable here, and below a Single that emits one result or one error.
     */
    @GET("carts")
    Observable<AppResponse<CartInfo>> retrieveCart(@Query("isCartPage") Boolean isCartPage);

    @GET("carts")
    Single<AppResponse<CartInfo>> retrieveCartSingle(@Query("isCartPage") Boolean isCartPage);

    @POST("carts/switch")
    Single<AppResponse<CartInfo>> switchCart();

    @PUT("carts/items")
    Single<AppResponse<CartInfo>> updateCartItemSingle(@Body CartItemsRequest cartItemsRequest);

    /**
     * The raw AppResponse declares no payload type, so callers get only the envelope.
     */
    @POST("carts/item/notes")
    Observable<AppResponse> addNote(@Body ProductNotesUpdateRequest productNotesUpdateRequest);
}
