/*
 * Drives the region and address screens. It loads cities and service areas, and the city, town,
 * district and street chain as each level is picked, passing each result to the RegionSaveView. It
 * also saves an address through the add or update call that matches the request type.
 * Subscriptions go into one CompositeDisposable, which is cleared when a LifecycleOwner view
 * reaches ON_DESTROY. addressType must be assigned before onCitySelected, onTownSelected or a save
 * reply arrives, because it chooses between deliverable-only and unfiltered lookups. Failures in
 * every call are logged and shown as a general error through the companion helpers.
 */
package com.valrizo.selrozo.account.region

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.request.address.AddressSaveRequest
import com.valrizo.selrozo.data.model.request.address.CorporateInvoiceAddressSaveRequest
import com.valrizo.selrozo.data.model.request.address.CorporateInvoiceAddressUpdateRequest
import com.valrizo.selrozo.data.model.request.address.DeliveryAddressSaveRequest
import com.valrizo.selrozo.data.model.request.address.DeliveryAddressUpdateRequest
import com.valrizo.selrozo.data.model.request.address.PersonalInvoiceAddressSaveRequest
import com.valrizo.selrozo.data.model.request.address.PersonalInvoiceAddressUpdateRequest
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.data.model.response.location.City
import com.valrizo.selrozo.data.user.model.UserInfo

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

import app.di.cart.RegionSaveUseCase
import app.di.module.UserRepository
import app.di.service.LocationRepository
import app.events.DeliveryHolder
import app.home.navigation.InvoiceType
import app.net.ApiUtils
import app.network.ErrorCallback
import app.network.LoadingManager
import app.network.SuccessCallback
import app.region.RegionSaveView
import app.util.AppUtils

/**
 * saveRegionUseCase is a plain constructor parameter and is not kept as a property.
 */
class RegionSavePresenter internal constructor(
    val regionSaveView: RegionSaveView,
    val locationRepository: LocationRepository,
    saveRegionUseCase: RegionSaveUseCase,
    val userRepositoryV2: UserRepository) : LifecycleObserver {
    val disposables: CompositeDisposable
    val userInfo = MutableLiveData<UserInfo>()
    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var addressType: InvoiceType

    /**
     * The raw response is cast to AppResponse and its data to a list of cities, which are shown as
     * selectable options.
     */
    fun loadCities(silent: Boolean) {
        val disposable = LoadingManager.getInstance().subscribeSilentlyWithError(
                locationRepository.locationService.getCities(),
                SuccessCallback { response -> regionSaveView.showCityOptions((response as AppResponse<*>).data as List<City>) },
                ErrorCallback { throwable -> handleError(this, throwable) }
            )
        // Only requests that are not silent are disposed together with the presenter
        if(!silent)
            disposables.add(disposable)
    }

    fun loadServiceAreas(silent: Boolean, serviceAreaObjectType: ServiceArea) {
        val disposable = LoadingManager.getInstance().subscribeSilentlyWithError(
            locationRepository.getDeliverableCities(serviceAreaObjectType).toObservable(),
            SuccessCallback { cities ->
                if (serviceAreaObjectType == ServiceArea.DISTRICT)
                    regionSaveView.showCityOptions(cities as List<City>)
                else
                    regionSaveView.showCities(cities as List<City>)
            },
            ErrorCallback { throwable -> handleError(this, throwable) }
        )
        // A silent subscription is not tracked, so it keeps running after the presenter clears its
        // disposables.
        if(!silent)
            disposables.add(disposable)
    }

    /**
     * Loads the chosen city's towns: for a delivery address only those served at district level.
     */
    fun onCitySelected(cityId: Long) {
        // For delivery, the repository's deliverable towns at district level are used; otherwise
        // all towns of the city are fetched.
        val towns = if (addressType == InvoiceType.DELIVERY)
            locationRepository.getDeliverableTowns(cityId, ServiceArea.DISTRICT)
        else AppUtils.applySchedulers(locationRepository.locationService.getTowns(cityId).singleOrError())
        disposables.add(LoadingManager.getInstance().subscribeSilentlyWithError(towns.toObservable(),
            SuccessCallback { regionSaveView.showTowns(it) },
            ErrorCallback { throwable -> handleError(this, throwable) }))
    }

    /**
     * Loads the chosen town's districts: for a delivery address only the deliverable ones.
     */
    fun onTownSelected(townId: Long, cityId: Long?) {
        val districts = if (addressType == InvoiceType.DELIVERY)
            AppUtils.applySchedulers(locationRepository.locationService.getDeliverableDistricts(townId))
        else AppUtils.applySchedulers(locationRepository.locationService.getDistricts(townId).singleOrError())
        disposables.add(LoadingManager.getInstance().subscribeSilentlyWithError(districts.toObservable(),
            SuccessCallback { regionSaveView.showDistricts(it) },
            ErrorCallback { throwable -> handleError(this, throwable) }))
    }

    /**
     * Loads the chosen district's streets, whatever the address type.
     */
    fun onDistrictSelected(districtId: Long, townId: Long?) {
        // Streets have no delivery filter, so addressType is not read here.
        disposables.add(LoadingManager.getInstance().subscribeSilentlyWithError(
            AppUtils.applySchedulers(locationRepository.locationService.getStreets(districtId)).toObservable(),
            SuccessCallback { regionSaveView.showStreets(it) },
            ErrorCallback { throwable -> handleError(this, throwable) }))
    }

    /**
     * Sends the address to the add or update call of its kind; the reply goes through
     * handleSaveResponse.
     */
    fun saveAddress(request: AddressSaveRequest) {
        val service = locationRepository.locationService
        // Each update type is tested before its save counterpart; anything not matched falls to
        // the else branch, whose cast throws ClassCastException for other request types.
        val call = when (request) {
            is DeliveryAddressUpdateRequest -> service.updateDeliveryAddress(request)
            is DeliveryAddressSaveRequest -> service.addDeliveryAddress(request)
            is PersonalInvoiceAddressUpdateRequest -> service.updatePersonalInvoiceAddress(request)
            is PersonalInvoiceAddressSaveRequest -> service.addPersonalInvoiceAddress(request)
            is CorporateInvoiceAddressUpdateRequest -> service.updateCorporateInvoiceAddress(request)
            else -> service.addCorporateInvoiceAddress(request as CorporateInvoiceAddressSaveRequest)
        }
        // Unlike the lookups, a save shows the loading indicator while it runs.
        disposables.add(LoadingManager.getInstance().subscribeWithLoadingAndError(call,
            SuccessCallback { response -> handleSaveResponse(this, response) },
            ErrorCallback { throwable -> handleError(this, throwable) }))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {}

    /**
     * Despite its name this runs on ON_DESTROY; clear disposes every tracked call but keeps the
     * container usable for later additions.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onStop() {
        disposables.clear()
    }

    init {
        if (regionSaveView is LifecycleOwner) {
            (regionSaveView as LifecycleOwner).lifecycle.addObserver(this)
        }
        // Assigned in init because the property has no initializer; it must be set before any load
        // method adds to it.
        disposables = CompositeDisposable()
    }

    companion object {
        @JvmStatic
        fun handleError(presenter: RegionSavePresenter, t: Throwable) {
            Timber.e(t)
            presenter.regionSaveView.showGeneralError()
        }

        @JvmStatic
        fun handleSaveResponse(
            presenter: RegionSavePresenter,
            response: AppResponse<*>) {
            // The cached user data is outdated once a region was saved
            ApiUtils.cache.remove(ApiUtils.buildUrl("users"))
            // The cached user entry is removed before the success check, so it is dropped even
            // when the save failed.
            if (response.successful) {
                presenter.regionSaveView.hideProgress()
                // Only a delivery address announces its full address and store delivery model on
                // the bus, with false as the third value; invoice saves just hide progress.
                if (presenter.addressType == InvoiceType.DELIVERY) {
                    AppUtils.getBus().post("TAG_DELIVERY_REGION_SAVED",
                        DeliveryHolder(
                            (response.data as Address).fullAddress,
                            (response.data as Address).storeDeliveryModel, false))
                }
            } else {
                // hideProgress is not called on this path; only the general error is shown.
                presenter.regionSaveView.showGeneralError()
            }
        }
    }
}
