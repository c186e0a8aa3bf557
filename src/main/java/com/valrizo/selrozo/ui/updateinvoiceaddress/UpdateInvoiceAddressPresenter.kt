/*
 * Loads the invoice addresses from the location service through LoadingManager and publishes
 * either the list or the error as live data for the fragment to observe. The fragment assigns
 * orderId before it asks for the first load.
 */
package com.valrizo.selrozo.ui.updateinvoiceaddress

import androidx.lifecycle.MutableLiveData
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.response.location.Address
import io.reactivex.rxkotlin.addTo
import app.network.ErrorCallback
import app.network.LoadingManager
import app.network.SuccessCallback
import app.di.service.LocationRepository
import app.di.service.OrderRepository
import app.home.navigation.InvoiceType
import app.viewmodel.EventLiveData
import app.util.AppUtils

class UpdateInvoiceAddressPresenter(val locationRepository: LocationRepository,
                                    val orderRepository: OrderRepository,
                                    val requestResponseHandler: LoadingManager) : BasePresenter() {

    val errorLiveData= MutableLiveData<Throwable>()
    val addressesLiveData= MutableLiveData<List<Address>>()
    val selectedAddressLiveData= MutableLiveData<Pair<InvoiceType, Address>>()
    val invoiceAddressChangedLiveData= EventLiveData()

    var selectedAddress: Address? = null

    var orderId: Long = 0

    /**
     * Each call sends a new request; a success replaces the whole list in addressesLiveData, and a
     * failure sets errorLiveData and leaves the last list in place.
     */
    fun loadInvoiceAddresses() {
        // The Single is turned into an Observable for this call, and the returned subscription is
        // added to the presenter's disposables so it is disposed with them.
        requestResponseHandler.subscribeWithLoadingAndError(
                AppUtils.applySchedulers(locationRepository.locationService.getInvoiceAddressesSingle()).toObservable(),
                object : SuccessCallback<MutableList<Address>> {
                    override fun onSuccess(data: MutableList<Address>) {
                        // The cast only narrows the static type to a read-only List; the same list
                        // object is stored.
                        val addresses = data as List<Address>
                        addressesLiveData.value = addresses
                    }
                },
                object : ErrorCallback {
                    override fun onError(error: Throwable) {
                        errorLiveData.value = error
                    }
                }
        ).addTo(disposables)
    }

}
