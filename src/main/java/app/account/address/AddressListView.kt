/*
 * Callbacks the address list presenter uses to show loaded lists, confirm deletions and report
 * errors.
 */
package app.account.address

import com.valrizo.selrozo.data.model.response.location.AddressLists

interface AddressListView {
    fun showAddressLists(addressLists: AddressLists?)

    /**
     * Callback for successfully address deleted.
     */
    fun onAddressDeleted()

    fun showGeneralError()

}
