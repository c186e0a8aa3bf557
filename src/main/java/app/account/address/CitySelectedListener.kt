/*
 * Reacts to a city picked in the address form's city spinner by requesting that city's towns
 * through LoadingManager, with results handed to callbacks built on the form's presenter. Picking
 * the placeholder at position 0 instead empties the town, district and street spinners. Delivery
 * addresses request service-area towns at district level, and other address types request plain
 * towns.
 */
package app.account.address

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import app.core.ResourceIds
import app.account.region.RegionSaveServiceAreaTownsCallback
import app.account.region.RegionSaveServiceAreaTownsErrorCallback
import app.region.RegionSaveTownsCallback
import app.account.region.RegionSaveTownsErrorCallback
import app.home.navigation.InvoiceType
import app.network.LoadingManager
import com.valrizo.selrozo.account.addresses.AddressFormFragment
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.response.location.City
import app.util.AppUtils

class CitySelectedListener(private val fragment: AddressFormFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 clears the dependent spinners, unless it is the only city and it is already selected.
        if (position == 0 && ((fragment.findCachedViewById(ResourceIds.citySpinner) as Spinner).selectedItem == null || (fragment.findCachedViewById(ResourceIds.citySpinner) as Spinner).adapter.count != 1)) {
            (fragment.findCachedViewById(ResourceIds.townSpinner) as Spinner).adapter = AppUtils.createEmptyAdapter(fragment.context)
            (fragment.findCachedViewById(ResourceIds.districtSpinner) as Spinner).adapter = AppUtils.createEmptyAdapter(fragment.context)
            (fragment.findCachedViewById(ResourceIds.streetSpinner) as Spinner).adapter = AppUtils.createEmptyAdapter(fragment.context)
            // Returning here skips any request, so a cleared selection never loads towns.
            return
        }

        // Example: with one city in the adapter and it selected, the count is 1 and the item is
        // non-null, so position 0 reaches this line and that city's towns load.
        val city = (fragment.findCachedViewById(ResourceIds.citySpinner) as Spinner).getItemAtPosition(position) as City
        if (fragment.addressType == InvoiceType.DELIVERY) {
            val presenter = fragment.presenter
            val cityId: Long = city.id
            val showingProgress = fragment.isProgressShowing
            // DISTRICT is used both as the requested area and as the area passed to the success
            // callback, keeping the two in step.
            val area = ServiceArea.DISTRICT
            val disposable = LoadingManager.getInstance().subscribeForDisposable(
                presenter.repository.getServiceAreaTowns(cityId, area).toObservable(),
                RegionSaveServiceAreaTownsCallback(presenter, area),
                RegionSaveServiceAreaTownsErrorCallback(presenter)
            )
            // The disposable joins presenter.disposables only when no progress indicator was
            // showing at selection time; the same rule applies in the other branch.
            if (!showingProgress) {
                presenter.disposables.add(disposable)
            }
        } else {
            val presenter = fragment.presenter
            val cityId: Long = city.id
            val showingProgress = fragment.isProgressShowing
            val disposable = LoadingManager.getInstance().subscribeForDisposable(
                presenter.repository.service.getTowns(cityId),
                RegionSaveTownsCallback(presenter),
                RegionSaveTownsErrorCallback(presenter)
            )
            if (!showingProgress) {
                presenter.disposables.add(disposable)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
