package com.valrizo.selrozo.account.region

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.ServiceArea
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
 * Loads cities and service areas for a RegionSaveView and handles region save responses. It
 * follows the view's lifecycle only when the view is a LifecycleOwner.
 */
class RegionSavePresenter internal constructor(
    val regionSaveView: RegionSaveView,
    val locationRepository: LocationRepository,
    saveRegionUseCase: RegionSaveUseCase,
    val userRepositoryV2: UserRepository) : LifecycleObserver {
    val disposables: CompositeDisposable
    val userInfo = MutableLiveData<UserInfo>()
    lateinit var addressType: InvoiceType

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
        if(!silent)
            disposables.add(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {}

    /**
     * Bound to ON_DESTROY, not ON_STOP, so non-silent requests outlive a stop of the view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onStop() {
        disposables.clear()
    }

    init {
        // A view that is not a LifecycleOwner never triggers onStop by itself.
        if (regionSaveView is LifecycleOwner) {
            (regionSaveView as LifecycleOwner).lifecycle.addObserver(this)
        }
        disposables = CompositeDisposable()
    }

    companion object {
        @JvmStatic
        fun handleError(presenter: RegionSavePresenter, t: Throwable) {
            Timber.e(t)
            presenter.regionSaveView.hideProgress2()
        }

        @JvmStatic
        fun handleSaveResponse(
            presenter: RegionSavePresenter,
            response: AppResponse<*>) {
            // The cached user data is outdated once a region was saved
            ApiUtils.cache.remove(ApiUtils.buildUrl("users"))
            // The cache entry is removed even when the save failed.
            if (response.successful) {
                presenter.regionSaveView.hideProgress()
                // addressType is lateinit, so it must be set before a successful response arrives,
                // or this throws UninitializedPropertyAccessException.
                if (presenter.addressType == InvoiceType.DELIVERY) {
                    // Only delivery saves are announced; other address types just hide progress.
                    AppUtils.getBus().post("TAG_DELIVERY_REGION_SAVED",
                        DeliveryHolder(
                            (response.data as Address).fullAddress,
                            (response.data as Address).storeDeliveryModel, false))
                }
            } else {
                presenter.regionSaveView.hideProgress2()
            }
        }
    }
}
