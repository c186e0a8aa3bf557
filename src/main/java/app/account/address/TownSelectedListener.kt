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
import n0.k.c.a.a.b.w

class TownSelectedListener(private val fragment: AddressFormFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 clears the district and street spinners.
        if (position == 0) {
            (fragment.findCachedViewById(ResourceIds.districtSpinner) as Spinner).adapter = w.A1(fragment.context)
            (fragment.findCachedViewById(ResourceIds.streetSpinner) as Spinner).adapter = w.A1(fragment.context)
            return
        }

        // Any position past 0 must hold a Town; another item type throws ClassCastException.
        val town = (fragment.findCachedViewById(ResourceIds.townSpinner) as Spinner).getItemAtPosition(position) as Town
        // Delivery addresses load only deliverable districts; other address types load every
        // district of the town.
        if (fragment.addressType == InvoiceType.DELIVERY) {
            val presenter = fragment.presenter
            val townId: Long = town.id
            // Read before subscribing, so the check below sees the state from before this request.
            val showingProgress = fragment.isProgressShowing
            val disposable = LoadingManager.getInstance().subscribeForDisposable(
                w.A5(presenter.repository.service.getDeliverableDistricts(townId)).l(),
                RegionSaveDeliverableDistrictsCallback(presenter),
                RegionSaveDeliverableDistrictsErrorCallback(presenter)
            )
            // Only when no progress was showing is the disposable handed to presenter.disposables.
            if (!showingProgress) {
                presenter.disposables.b(disposable)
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
            // Same rule as the delivery branch.
            if (!showingProgress) {
                presenter.disposables.b(disposable)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
