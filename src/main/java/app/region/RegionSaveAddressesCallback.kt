/*
 * Takes the loaded address list and shows all of it. It then shows the ship-to addresses in
 * reverse of their loaded order, or the no-addresses state when none is marked ship-to.
 */
package app.region

import app.network.SuccessCallback
import com.valrizo.selrozo.account.region.RegionSavePresenter
import com.valrizo.selrozo.data.model.response.location.Address

class RegionSaveAddressesCallback<T>(private val presenter: RegionSavePresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T) {
        val addresses = t as List<Address>
        val shipToAddresses = ArrayList<Address>()

        for (address in addresses) {
            if (address.shipTo) {
                shipToAddresses.add(address)
            }
        }

        presenter.regionSaveView.showAddresses(addresses)

        if (shipToAddresses.isNotEmpty()) {
            // For example, ship-to addresses A, B, C in loaded order reach the view as C, B, A.
            shipToAddresses.reverse()
            presenter.regionSaveView.showShipToAddresses(shipToAddresses)
        } else {
            presenter.regionSaveView.showNoAddresses()
        }
    }
}
