/*
 * Sends location calls to LocationService: deliverable cities, deliverable towns, saved delivery
 * addresses and saving a region. Each returns a Single passed through AppUtils.applySchedulers.
 * Saving a region also runs the call through two interceptors with AppUtils.composeWith, first
 * saveRegionErrorHandler and then unAvailableItemsErrorHandler. The service and both interceptors
 * come from ServiceFactory and fresh instances, or from the second constructor. getInstance
 * creates one shared repository on first use and reuses it after that.
 */
package app.di.service

import app.data.interceptor.CartStockInterceptor
import app.di.RegionErrorInterceptor
import app.network.ServiceFactory
import com.valrizo.selrozo.data.api.LocationService
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.request.RegionRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.data.model.response.location.City
import com.valrizo.selrozo.data.model.response.location.Town
import io.reactivex.Single
import app.util.AppUtils

class LocationRepository {

    lateinit var locationService: LocationService
    lateinit var unAvailableItemsErrorHandler: CartStockInterceptor
    lateinit var saveRegionErrorHandler: RegionErrorInterceptor

    constructor() {
        locationService = ServiceFactory.createService(LocationService::class.java)
        unAvailableItemsErrorHandler = CartStockInterceptor()
        saveRegionErrorHandler = RegionErrorInterceptor()
    }

    constructor(
        locationService: LocationService,
        unAvailableItemsErrorHandler: CartStockInterceptor,
        saveRegionErrorHandler: RegionErrorInterceptor
    ) {
        this.locationService = locationService
        this.unAvailableItemsErrorHandler = unAvailableItemsErrorHandler
        this.saveRegionErrorHandler = saveRegionErrorHandler
    }

    /**
     * The service receives serviceArea.value, not the ServiceArea itself.
     */
    fun getDeliverableCities(serviceArea: ServiceArea): Single<List<City>> {
        return AppUtils.applySchedulers(locationService!!.getDeliverableCities(serviceArea.value))
    }

    /**
     * The id is passed through unchecked, together with serviceAreaObjectType.value.
     */
    fun getDeliverableTowns(
        id: Long,
        serviceAreaObjectType: ServiceArea
    ): Single<List<Town>> {
        return AppUtils.applySchedulers(locationService!!.getDeliverableTowns(id, serviceAreaObjectType.value))
    }

    fun getDeliveryAddresses(checkoutId: Long? = null): Single<List<Address>> {
        // Always sends null, whatever checkoutId is given.
        return AppUtils.applySchedulers(locationService!!.getDeliveryAddresses(null))
    }

    /**
     * The region handler is nested innermost and the stock handler wraps it.
     * AppUtils.applySchedulers then wraps both, so changing the nesting changes which handler gets
     * the call first.
     */
    fun saveRegion(regionRequest: RegionRequest): Single<CartInfo> {
        // Error 11049 becomes RegionSaveException first; a failed reply listing unavailable or
        // short items then becomes CartUpdateState.
        return AppUtils.applySchedulers(AppUtils.composeWith(AppUtils.composeWith(
            locationService.saveRegion(regionRequest), saveRegionErrorHandler), unAvailableItemsErrorHandler))
    }

    companion object {
        @JvmField var instance: LocationRepository? = null
        @JvmStatic
        fun getInstance(): LocationRepository {
            if (instance == null)
                instance = LocationRepository()
            return instance!!
        }
    }
}
