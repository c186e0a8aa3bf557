/*
 * Loads both address lists for the view in one request: it fetches delivery and invoice addresses
 * together, merges them into one AddressLists, and passes the result, or a general error, back to
 * the view. The presenter registers itself with the view's lifecycle when it is built.
 */
package com.valrizo.selrozo.account.addresses

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.account.address.AddressListView
import app.di.service.LocationRepository
import app.network.ErrorCallback
import app.network.LoadingManager
import app.network.SuccessCallback
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.data.model.response.location.AddressLists
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import timber.log.Timber

class AddressListPresenter(val addressListView: AddressListView, val locationRepository: LocationRepository) : LifecycleObserver {

    /**
     * The cast requires the view to be a LifecycleOwner, otherwise construction throws.
     */
    init {
        (addressListView as LifecycleOwner).lifecycle.addObserver(this)
    }

    fun fetchAddresses() {
        val deliveryAddressesObservable = locationRepository.getDeliveryAddresses(null).toObservable()
        // A failed invoice request falls back to an empty response
        val invoiceAddressesObservable = locationRepository.locationService.getInvoiceAddresses().onErrorReturn(ErrorToEmptyResponse)

        // Zip emits only after both sources have emitted and pairs them in order. A delivery
        // failure still ends in the error callback, because only the invoice source has a
        // fallback.
        val addressListsObservable = Observable.zip(deliveryAddressesObservable, invoiceAddressesObservable, AddressListsZipper)

        LoadingManager.getInstance().subscribeWithLoadingAndError(addressListsObservable, SuccessCallback<AddressLists> { response ->
            val addressLists = response as AddressLists
            // The result is cast back to AddressLists before it reaches the view, and failures are
            // logged and then shown as a general error.
            addressListView.showAddressLists(addressLists)
        }, ErrorCallback { throwable ->
            Timber.e(throwable)
            addressListView.showGeneralError()
        })
    }

    private object AddressListsZipper : BiFunction<List<Address>, AppResponse<MutableList<Address>>, AddressLists> {

        override fun apply(deliveryAddresses: List<Address>, billAddressesResponse: AppResponse<MutableList<Address>>): AddressLists {
            // The invoice list is the response's data, so after the fallback it is whatever a
            // default AppResponse holds.
            return AddressLists(deliveryAddresses, billAddressesResponse.data)
        }
    }

    private object ErrorToEmptyResponse : Function<Throwable, AppResponse<MutableList<Address>>> {

        override fun apply(throwable: Throwable): AppResponse<MutableList<Address>> {
            // Every error becomes a fresh AppResponse, so zip can still complete with the delivery
            // addresses.
            return AppResponse()
        }
    }
}
