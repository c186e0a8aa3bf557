/*
 * Retrofit contract for campaign data: one GET returns a wrapped Boolean for the special-campaign
 * check, and another fetches the shopping lists under the CAMPAIGN_LIST placeholder path.
 */
package com.valrizo.selrozo.data.api;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface CampaignService {
    @GET("campaigns/checks/special")
    Observable<AppResponse<Boolean>> checkForSpecialCampaing();

    @GET("shopping-lists/placeholder/CAMPAIGN_LIST")
    Observable<AppResponse<List<ShoppingListInfo>>> getCampaignList();
}
