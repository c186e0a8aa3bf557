/*
 * Declares the Retrofit calls for saved addresses and for the location lookups used to fill them
 * in. Each of three address kinds, delivery, personal invoice and corporate invoice, has a POST to
 * add and a PUT to update, and all share one DELETE. Location calls walk a hierarchy where the id
 * from one level is the path value for the next: cityId gives towns, townId gives districts and
 * pick points, districtId gives streets and the default location. Paths have no leading slash, so
 * Retrofit resolves them below the base URL's path.
 */
package com.valrizo.selrozo.data.api

import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.request.RegionRequest
import com.valrizo.selrozo.data.model.request.address.CorporateInvoiceAddressSaveRequest
import com.valrizo.selrozo.data.model.request.address.CorporateInvoiceAddressUpdateRequest
import com.valrizo.selrozo.data.model.request.address.DeliveryAddressSaveRequest
import com.valrizo.selrozo.data.model.request.address.DeliveryAddressUpdateRequest
import com.valrizo.selrozo.data.model.request.address.PersonalInvoiceAddressSaveRequest
import com.valrizo.selrozo.data.model.request.address.PersonalInvoiceAddressUpdateRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.data.model.response.location.City
import com.valrizo.selrozo.data.model.response.location.DefaultLocation
import com.valrizo.selrozo.data.model.response.location.District
import com.valrizo.selrozo.data.model.response.location.Foundation
import com.valrizo.selrozo.data.model.response.location.PickPoint
import com.valrizo.selrozo.data.model.response.location.Street
import com.valrizo.selrozo.data.model.response.location.Town
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface LocationService {

    /**
     * Add and update for one address kind share the same path and differ only in HTTP method and
     * request type.
     */
    @POST("addresses/delivery")
    fun addDeliveryAddress(@Body deliveryAddressSaveRequest: DeliveryAddressSaveRequest): Observable<AppResponse<Address?>>

    @PUT("addresses/delivery")
    fun updateDeliveryAddress(@Body deliveryAddressUpdateRequest: DeliveryAddressUpdateRequest): Observable<AppResponse<Address?>>

    @POST("addresses/invoice/personal")
    fun addPersonalInvoiceAddress(@Body personalInvoiceAddressSaveRequest: PersonalInvoiceAddressSaveRequest): Observable<AppResponse<Address?>>

    @PUT("addresses/invoice/personal")
    fun updatePersonalInvoiceAddress(@Body personalInvoiceAddressUpdateRequest: PersonalInvoiceAddressUpdateRequest): Observable<AppResponse<Address?>>

    @POST("addresses/invoice/corporate")
    fun addCorporateInvoiceAddress(@Body corporateInvoiceAddressSaveRequest: CorporateInvoiceAddressSaveRequest): Observable<AppResponse<Address?>>

    @PUT("addresses/invoice/corporate")
    fun updateCorporateInvoiceAddress(@Body corporateInvoiceAddressUpdateRequest: CorporateInvoiceAddressUpdateRequest): Observable<AppResponse<Address?>>

    /**
     * One delete endpoint serves every address kind, with isInvoice sent as a query value next to
     * the path id. The Single variant calls the same URL.
     */
    @DELETE("addresses/{addressId}")
    fun deleteAddress(@Path("addressId") addressId: Long, @Query("isInvoice") isInvoice: Boolean): Observable<AppResponse<Any?>>

    @DELETE("addresses/{addressId}")
    fun deleteAddressSingle(@Path("addressId") addressId: Long, @Query("isInvoice") isInvoice: Boolean): Single<AppResponse<Any?>>

    /**
     * getInvoiceAddresses and getInvoiceAddressesSingle hit the same URL and differ only in Rx
     * type.
     */
    @GET("addresses/invoice")
    fun getInvoiceAddresses(): Observable<AppResponse<MutableList<Address>>>

    /**
     * checkoutId is optional here and a null value drops the query parameter, while
     * getDeliveryAddressesSingle always sends it because its Long is non-null.
     */
    @GET("addresses/delivery")
    fun getDeliveryAddresses(@Query("checkoutId") checkoutId: Long?): Single<AppResponse<MutableList<Address>>>

    @GET("addresses/invoice")
    fun getInvoiceAddressesSingle(): Single<AppResponse<MutableList<Address>>>

    @GET("addresses/delivery")
    fun getDeliveryAddressesSingle(@Query("checkoutId") checkoutId: Long): Single<AppResponse<MutableList<Address>>>

    /**
     * Cities come in three lists, all, undeliverable and deliverable; towns and districts follow
     * the same split, keyed by the parent id.
     */
    @GET("locations/cities")
    fun getCities(): Observable<AppResponse<MutableList<City>>>

    @GET("locations/cities/undeliverable")
    fun getUndeliverableCities(): Observable<AppResponse<MutableList<City>>>

    /**
     * serviceAreaObjectType is nullable for cities and left out of the URL when null, but it is
     * required for deliverable towns.
     */
    @GET("locations/cities/deliverable")
    fun getDeliverableCities(@Query("serviceAreaObjectType") serviceAreaObjectType: String?): Single<AppResponse<MutableList<City>>>

    @GET("locations/towns/{cityId}/deliverable")
    fun getDeliverableTowns(@Path("cityId") cityId: Long, @Query("serviceAreaObjectType") serviceAreaObjectType: String): Single<AppResponse<MutableList<Town>>>

    @GET("locations/towns/{cityId}")
    fun getTowns(@Path("cityId") cityId: Long): Observable<AppResponse<MutableList<Town>>>

    @GET("locations/towns/{cityId}/undeliverable")
    fun getUndeliverableTowns(@Path("cityId") cityId: Long): Observable<AppResponse<MutableList<Town>>>

    @GET("locations/districts/{townId}/deliverable")
    fun getDeliverableDistricts(@Path("townId") townId: Long): Single<AppResponse<MutableList<District>>>

    @GET("locations/districts/{townId}")
    fun getDistricts(@Path("townId") townId: Long): Observable<AppResponse<MutableList<District>>>

    @GET("locations/districts/{townId}/undeliverable")
    fun getUndeliverableDistricts(@Path("townId") townId: Long): Observable<AppResponse<MutableList<District>>>

    @GET("locations/streets/{districtId}")
    fun getStreets(@Path("districtId") districtId: Long): Single<AppResponse<MutableList<Street>>>

    /**
     * Foundations take no parent id and only have a deliverable list.
     */
    @GET("locations/foundations/deliverable")
    fun getDeliverableFoundations(): Single<AppResponse<MutableList<Foundation>>>

    @GET("locations/pick-points/{townId}/deliverable")
    fun getPickPoints(@Path("townId") townId: Long): Single<AppResponse<MutableList<PickPoint>>>

    @GET("locations/info")
    fun getDefaultLocation(@Query("districtId") districtId: Long): Observable<AppResponse<DefaultLocation?>>

    /**
     * Saving a region answers with cart info rather than the region itself.
     */
    @POST("regions")
    fun saveRegion(@Body request: RegionRequest): Single<AppResponse<CartInfo?>>
}
