package app.di.service

import app.data.interceptor.CartStockInterceptor
import app.di.RegionErrorInterceptor
import app.network.ApiClientFactory
import com.valrizo.selrozo.data.api.LocationService
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.data.model.response.location.City
import com.valrizo.selrozo.data.model.response.location.Town
import h1.a.v
import n0.k.c.a.a.b.w

/**
 * The no-arg constructor builds its service and interceptors itself; the other constructor takes
 * them from the caller.
 */
class LocationRepository {

    private var locationService: LocationService? = null
    private var unAvailableItemsErrorHandler: CartStockInterceptor? = null
    private var saveRegionErrorHandler: RegionErrorInterceptor? = null

    constructor() {
        locationService = ApiClientFactory.getService(LocationService::class.java)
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

    fun getDeliverableCities(serviceArea: ServiceArea): v<List<City>> {
        // Only the area's value is sent, not the ServiceArea object itself.
        return w.A5(locationService!!.getDeliverableCities(serviceArea.value))
    }

    fun getDeliverableTowns(
        id: Long,
        serviceAreaObjectType: ServiceArea
    ): v<List<Town>> {
        // The id and the area value are passed through unchanged.
        return w.A5(locationService!!.getDeliverableTowns(id, serviceAreaObjectType.value))
    }

    fun getDeliveryAddresses(storeId: Long? = null): v<List<Address>> {
        // Always sends null, whatever storeId is given.
        return w.A5(locationService!!.getDeliveryAddresses(null))
    }

    companion object {
        private var instance: LocationRepository? = null
        /**
         * Never returns null; the first call creates the instance with the no-arg constructor.
         */
        fun getInstance(): LocationRepository {
            if (instance == null)
                instance = LocationRepository()
            return instance!!
        }
    }
}
