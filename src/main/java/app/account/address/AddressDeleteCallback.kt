/*
 * Reports a finished address deletion to the presenter's address list view; the response body is
 * not read.
 */
package app.account.address

import app.network.SuccessCallback
import com.valrizo.selrozo.account.addresses.AddressListPresenter
import com.valrizo.selrozo.data.AppResponse

class AddressDeleteCallback(private val presenter: AddressListPresenter) : SuccessCallback<AppResponse<Any?>> {
    override fun onSuccess(response: AppResponse<Any?>) {
        presenter.addressListView.onAddressDeleted()
    }
}
