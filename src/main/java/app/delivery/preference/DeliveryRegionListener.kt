/*
 * Drives the delivery preference picker: each click on a list row is read through the fragment's
 * current state, so the same id means a city, town, district, pick point store or foundation
 * depending on that state. City clicks ask the presenter to load towns, and town clicks fetch
 * districts or pick points through LoadingManager with callbacks that store the list and advance
 * the view state. District or store clicks save the region. Names chosen at earlier steps are kept
 * on the presenter and read back at the final save, so the steps must run in order.
 */
package app.delivery.preference

import app.di.cart.RegionSaveUseCase
import app.network.LoadingManager
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.data.model.ServiceArea.DISTRICT
import com.valrizo.selrozo.data.model.ServiceArea.PICK_POINT
import com.valrizo.selrozo.data.model.request.RegionRequest
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState.LAST_MILE_CITY_STATE as CITY_PREFERENCE
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState.DONATION_CONFIRM
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState.DONATION_STATE
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState.LAST_MILE_TOWN_STATE as LASTMILE_TOWN_PREFERENCE
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState.LAST_MILE_DISTRICT_STATE
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState.PICK_POINT_TOWN_STATE as PICKPOINT_TOWN_PREFERENCE
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState.PICK_POINT_STORE_STATE
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState.PICK_POINT_CITY_STATE as TOWN_PREFERENCE
import app.util.AppUtils
import io.reactivex.Completable

class DeliveryRegionListener(private val fragment: DeliveryPreferenceFragment) :
    CityAdapter.CityClickListener {
    override fun onCitySelected(id: Long, name: String) {
        val presenter = fragment.presenter
        when (fragment.state) {
            // Same city handling as the next branch, except that towns are requested for DISTRICT
            // rather than PICK_POINT.
            CITY_PREFERENCE -> {
                presenter.cityId.value = id
                presenter.cityName = name
                presenter.loadTowns(id, DISTRICT)
            }
            TOWN_PREFERENCE -> {
                presenter.cityId.value = id
                presenter.cityName = name
                presenter.loadTowns(id, PICK_POINT)
            }
            // The id is a town id here; DistrictListCallback stores the districts and moves to
            // LAST_MILE_DISTRICT_STATE, whose click is handled below.
            LASTMILE_TOWN_PREFERENCE -> {
                presenter.townName = name
                LoadingManager.getInstance().subscribeWithLoadingAndError(
                    AppUtils.applySchedulers(presenter.locationRepository.locationService.getDeliverableDistricts(id)).toObservable(),
                    DistrictListCallback(presenter),
                    DistrictErrorCallback(presenter)
                )
            }
            // On success, PickPointListCallback stores the pick points and moves to
            // PICK_POINT_STORE_STATE, whose click is handled further down.
            PICKPOINT_TOWN_PREFERENCE -> {
                presenter.townName= name
                LoadingManager.getInstance().subscribeWithLoadingAndError(
                    AppUtils.applySchedulers(presenter.locationRepository.locationService.getPickPoints(id)).toObservable(),
                    PickPointListCallback(presenter),
                    DeliveryErrorCallback(presenter)
                )
            }
            // The id is the district id; the city and town names come from earlier clicks, so they
            // are whatever the presenter last stored.
            LAST_MILE_DISTRICT_STATE -> {
                presenter.districtName = name
                presenter.saveRegion(id, presenter.cityName, presenter.townName, presenter.districtName)
            }
            PICK_POINT_STORE_STATE -> {
                presenter.districtName = name
                // The names are copied to locals so that the save handlers get this click's values
                // even if the presenter fields change before the save finishes.
                val cityName = presenter.cityName
                val townName = presenter.townName
                val districtName = presenter.districtName
                // Saves the chosen pick point store as the region, then tracks the click-and-collect choice
                val request = RegionRequest()
                // The store id becomes the service area object id, typed as PICK_POINT.
                request.serviceAreaObjectId = id
                request.setServiceAreaObjectType(PICK_POINT)
                val loadingManager = LoadingManager.getInstance()
                val saveRegion = presenter.regionSaveUseCase.execute(RegionSaveUseCase.Params(request))
                loadingManager.subscribeWithLoadingAndError(
                    saveRegion.toObservable(),
                    SaveRegionSuccessHandler(presenter, districtName, cityName, townName),
                    SaveRegionFailureHandler(presenter, districtName, cityName, townName)
                )
                // The click-and-collect choice is tracked here, next to the save, and not from the
                // save callbacks.
                val dataHelper = BaseApplication.getDataHelper()
                dataHelper.execute(Completable.fromAction(dataHelper::trackClickAndCollect))
            }
            // In this state the id and name are only held as the selection and the view asks for
            // confirmation; nothing is saved here.
            DONATION_STATE -> {
                presenter.serviceAreaSelection.value = Pair(id, name)
                presenter.viewState.value = DONATION_CONFIRM
            }
            else -> {
            }
        }
    }

}
