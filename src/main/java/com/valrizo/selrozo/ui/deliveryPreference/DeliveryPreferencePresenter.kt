/*
 * Loads the cities and towns that can be delivered to for a service area and saves the chosen
 * region, publishing each result through LiveData fields that the fragment observes. Each request
 * runs through LoadingManager's subscribeWithLoadingAndError. On success the callback stores the
 * list and then sets the view state for the next step; on failure it puts the error on errors. The
 * presenter joins the fragment's lifecycle when it is built. saveRegion posts a DeliveryHolder on
 * the app bus before it sets regionSaved, and it treats RegionSaveException as a saved region.
 */
package com.valrizo.selrozo.ui.deliveryPreference

import androidx.lifecycle.MutableLiveData
import app.events.DeliveryHolder
import app.network.LoadingManager
import app.region.exception.RegionSaveException
import app.di.cart.RegionSaveUseCase
import app.di.service.LocationRepository
import app.di.module.UserRepository
import app.viewmodel.EventLiveData
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.DeliveryModel
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.request.RegionRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.data.model.response.location.City
import com.valrizo.selrozo.data.model.response.location.District
import com.valrizo.selrozo.data.model.response.location.Foundation
import com.valrizo.selrozo.data.model.response.location.PickPoint
import com.valrizo.selrozo.data.model.response.location.Town
import com.valrizo.selrozo.data.user.model.UserInfo
import app.util.AppUtils

class DeliveryPreferencePresenter constructor(
    deliveryPreferenceFragment: DeliveryPreferenceFragment,
    @JvmField val locationRepository: LocationRepository,
    val userRepository: UserRepository,
    @JvmField val regionSaveUseCase: RegionSaveUseCase
) : BasePresenter() {

    //region Live Data
    val cities: MutableLiveData<List<City>> = MutableLiveData()
    val towns: MutableLiveData<List<Town>> = MutableLiveData()
    val districts: MutableLiveData<List<District>> = MutableLiveData()
    val pickPoints: MutableLiveData<List<PickPoint>> = MutableLiveData()
    val foundations: MutableLiveData<List<Foundation>> = MutableLiveData()
    val errors: MutableLiveData<Throwable> = MutableLiveData()
    val viewState: MutableLiveData<DeliveryPreferenceState> = MutableLiveData()
    val regionSaved: MutableLiveData<RegionSaveViewEntity> = MutableLiveData()
    val requestTracker : EventLiveData = EventLiveData()
    val addresses : MutableLiveData<List<Address>> = MutableLiveData()
    val userInfo: MutableLiveData<UserInfo> = MutableLiveData()
    val serviceAreaSelection:MutableLiveData<Pair<Long, String>> = MutableLiveData()
    val cityId: MutableLiveData<Long> = MutableLiveData()
    //endregion

    var cityName: String? = null
    var townName: String? = null
    var districtName: String? = null

    /**
     * addObserver only accepts a LifecycleObserver, so BasePresenter must be one. This ties the
     * presenter's lifecycle callbacks to the fragment passed to the constructor.
     */
    init {
        deliveryPreferenceFragment.lifecycle.addObserver(this)
    }

    /**
     * ServiceArea.DISTRICT leads to LAST_MILE_CITY_STATE, and any other area leads to
     * PICK_POINT_CITY_STATE. The list is set before the state, so an observer that reacts to the
     * new state already finds the new cities in place.
     */
    fun loadCities(serviceArea : ServiceArea){
        LoadingManager.getInstance().subscribeWithLoadingAndError(locationRepository.getDeliverableCities(serviceArea).toObservable(), { response ->
            when(serviceArea){
                ServiceArea.DISTRICT -> {
                    cities.value = response
                    viewState.value = DeliveryPreferenceState.LAST_MILE_CITY_STATE
                }
                else -> {
                    cities.value = response
                    viewState.value = DeliveryPreferenceState.PICK_POINT_CITY_STATE
                }
            }
        }, { error ->
            errors.value = error
        })
    }



    /**
     * This works like loadCities but for one city's towns. DISTRICT gives LAST_MILE_TOWN_STATE and
     * every other area gives PICK_POINT_TOWN_STATE, again with towns set before viewState.
     */
    fun loadTowns(cityId : Long, serviceArea: ServiceArea){
        LoadingManager.getInstance().subscribeWithLoadingAndError(locationRepository.getDeliverableTowns(cityId, serviceArea).toObservable(), { response ->
            when(serviceArea){
                ServiceArea.DISTRICT -> {
                    towns.value = response
                    viewState.value = DeliveryPreferenceState.LAST_MILE_TOWN_STATE
                }
                else -> {
                    towns.value = response
                    viewState.value = DeliveryPreferenceState.PICK_POINT_TOWN_STATE
                }
            }
        }, { error ->
            errors.value = error
        })
    }

    /**
     * Only serviceAreaId goes into the request. The city, town and district strings never reach
     * the server; they are passed unchanged into the bus event and the RegionSaveViewEntity.
     */
    fun saveRegion(serviceAreaId: Long?, city : String?, town: String?, district: String?) {
        val regionRequest = RegionRequest()
        regionRequest.serviceAreaObjectId = serviceAreaId
        LoadingManager.getInstance().subscribeWithLoadingAndError(
                regionSaveUseCase.execute(RegionSaveUseCase.Params(regionRequest))
                        .toObservable(), { cartInfo ->
            val deliveryHolder = DeliveryHolder(district, cartInfo.line.deliveryModel, true)
            AppUtils.getBus().post("TAG_DELIVERY_REGION_SAVED", deliveryHolder);
            // The bus event is posted before regionSaved is set, so both paths, success and
            // RegionSaveException, notify in the same order.
            regionSaved.value = RegionSaveViewEntity(cartInfo, city, town, district)
        }, { error ->
            // A region save exception still counts as saved, with last-mile delivery and no cart
            if(error is RegionSaveException){
                val deliveryHolder = DeliveryHolder(district, DeliveryModel.LAST_MILE, true)
                AppUtils.getBus().post("TAG_DELIVERY_REGION_SAVED", deliveryHolder);
                regionSaved.value = RegionSaveViewEntity(null, city, town, district)
            } else {
                // Any other failure fires no bus event and leaves regionSaved unchanged.
                errors.value = error
            }
        })
    }

    /**
     * Of these states, the code in this class sets only the four city and town states, through
     * loadCities and loadTowns.
     */
    enum class DeliveryPreferenceState{
        LOGIN_USER_STATE,
        DELIVERY_PREFERENCE_STATE,
        LAST_MILE_CITY_STATE,
        PICK_POINT_CITY_STATE,
        LAST_MILE_TOWN_STATE,
        PICK_POINT_TOWN_STATE,
        LAST_MILE_DISTRICT_STATE,
        PICK_POINT_STORE_STATE,
        DONATION_STATE,
        DONATION_CONFIRM
    }

    /**
     * cartInfo is null only when the save ended in a RegionSaveException. The other fields repeat
     * the strings given to saveRegion.
     */
    data class RegionSaveViewEntity(val cartInfo: CartInfo?, val city: String?, val town: String?, val district: String?)
}
