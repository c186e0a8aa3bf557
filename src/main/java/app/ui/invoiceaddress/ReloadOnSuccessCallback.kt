/*
 * Ignores the result of a successful request and reloads the invoice address list; the delete
 * request uses it.
 */
package app.ui.invoiceaddress

import app.network.SuccessCallback
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressPresenter

internal class ReloadOnSuccessCallback<T>(private val presenter: UpdateInvoiceAddressPresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T?) {
        presenter.loadInvoiceAddresses()
    }
}
