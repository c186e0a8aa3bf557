/*
 * Deletes one address when run, sending its id and the removeAll flag to the location service
 * through LoadingManager, with success reported to the list view and failures logged.
 */
package app.account.address

import app.network.LoadingManager
import com.valrizo.selrozo.account.addresses.AddressListFragment
import com.valrizo.selrozo.data.model.response.location.Address

class DeleteAddressRunnable(private val fragment: AddressListFragment, private val address: Address, private val removeAll: Boolean) : Runnable {
    override fun run() {
        val presenter = fragment.presenter
        val addressId: Long = address.id
        LoadingManager.getInstance().execute(
            presenter.locationRepository.locationService.deleteAddress(addressId, removeAll),
            AddressDeleteCallback(presenter),
            AddressDeleteErrorCallback(presenter)
        )
    }
}
