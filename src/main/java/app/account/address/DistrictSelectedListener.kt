/*
 * Loads the streets of the district picked in the address form, and unlike the town and city
 * listeners it has no address-type branch. The request is wrapped with AppUtils.applySchedulers
 * and turned into an Observable before LoadingManager subscribes, and the results go to a street
 * callback holding the presenter.
 */
package app.account.address

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import app.core.ResourceIds
import app.region.RegionSaveStreetsCallback
import app.account.region.RegionSaveStreetsErrorCallback
import app.network.LoadingManager
import com.valrizo.selrozo.account.addresses.AddressFormFragment
import com.valrizo.selrozo.data.model.response.location.District
import app.util.AppUtils

class DistrictSelectedListener(private val fragment: AddressFormFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 clears the street spinner.
        if (position == 0) {
            (fragment.findCachedViewById(ResourceIds.streetSpinner) as Spinner).adapter = AppUtils.createEmptyAdapter(fragment.context)
            return
        }

        val district = (fragment.findCachedViewById(ResourceIds.districtSpinner) as Spinner).getItemAtPosition(position) as District
        val presenter = fragment.presenter
        val districtId: Long = district.id
        val showingProgress = fragment.isProgressShowing
        val disposable = LoadingManager.getInstance().subscribeForDisposable(
            AppUtils.applySchedulers(presenter.repository.service.getStreets(districtId)).toObservable(),
            RegionSaveStreetsCallback(presenter),
            RegionSaveStreetsErrorCallback(presenter)
        )
        // As in the other selection listeners, the disposable is kept in presenter.disposables
        // only if no progress indicator was showing when the district was picked.
        if (!showingProgress) {
            presenter.disposables.add(disposable)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
