/*
 * After a toggle succeeds, reloads one address list: the invoice list when isPersonal is true,
 * otherwise the delivery list. The Boolean result is ignored.
 */
package app.ui.checkout.address.di

import app.network.SuccessCallback
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressPresenter

class CheckoutAddressToggleCallback(private val presenter: CheckoutAddressPresenter, private val isPersonal: Boolean)
    : SuccessCallback<Boolean> {

    override fun onSuccess(response: Boolean) {
        if (isPersonal) {
            presenter.loadInvoiceAddresses()
        } else {
            presenter.loadDeliveryAddresses()
        }
    }

}
