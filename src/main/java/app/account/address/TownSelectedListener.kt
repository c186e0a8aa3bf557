/*
 * Loads districts for the town picked in the address form's town spinner, or clears the district
 * and street spinners when the placeholder at position 0 is picked. Delivery addresses request
 * only deliverable districts, wrapped with AppUtils.applySchedulers and turned into an Observable;
 * other address types request all districts of the town directly. Each branch pairs its request
 * with matching success and error callbacks built on the presenter.
 */
package app.account.address

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import app.core.ResourceIds
import app.account.region.RegionSaveDeliverableDistrictsCallback
import app.account.region.RegionSaveDeliverableDistrictsErrorCallback
import app.region.RegionSaveDistrictsCallback
import app.account.region.RegionSaveDistrictsErrorCallback
import app.home.navigation.InvoiceType
import app.network.LoadingManager
import com.valrizo.selrozo.account.addresses.AddressFormFragment
import com.valrizo.selrozo.data.model.response.location.Town
import app.util.AppUtils

class TownSelectedListener(private val fragment: AddressFormFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 clears the district and street spinners.
        if (position == 0) {
            (fragment.findCachedViewById(ResourceIds.districtSpinner) as Spinner).adapter = AppUtils.createEmptyAdapter(fragment.context)
            (fragment.findCachedViewById(ResourceIds.streetSpinner) as Spinner).adapter = AppUtils.createEmptyAdapter(fragment.context)
            // Unlike the city listener, there is no single-item exception here, so position 0
            // always returns without a request.
            return
        }

        // Positions above 0 are cast to Town, so the spinner's adapter must hold Town items there.
        val town = (fragment.findCachedViewById(ResourceIds.townSpinner) as Spinner).getItemAtPosition(position) as Town
        if (fragment.addressType == InvoiceType.DELIVERY) {
            val presenter = fragment.presenter
            val townId: Long = town.id
            val showingProgress = fragment.isProgressShowing
            val disposable = LoadingManager.getInstance().subscribeForDisposable(
                AppUtils.applySchedulers(presenter.repository.service.getDeliverableDistricts(townId)).toObservable(),
                RegionSaveDeliverableDistrictsCallback(presenter),
                RegionSaveDeliverableDistrictsErrorCallback(presenter)
            )
            // Tracked in presenter.disposables only when no progress indicator was showing
            // beforehand; the other branch follows the same rule.
            if (!showingProgress) {
                presenter.disposables.add(disposable)
            }
        } else {
            val presenter = fragment.presenter
            val townId: Long = town.id
            val showingProgress = fragment.isProgressShowing
            val disposable = LoadingManager.getInstance().subscribeForDisposable(
                presenter.repository.service.getDistricts(townId),
                RegionSaveDistrictsCallback(presenter),
                RegionSaveDistrictsErrorCallback(presenter)
            )
            if (!showingProgress) {
                presenter.disposables.add(disposable)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
