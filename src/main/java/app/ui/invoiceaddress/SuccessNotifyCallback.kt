/*
 * Signals a successful invoice address change by setting Unit on invoiceAddressChangedLiveData;
 * the request's result is ignored.
 */
package app.ui.invoiceaddress

import app.network.SuccessCallback
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressPresenter

internal class SuccessNotifyCallback<T>(private val presenter: UpdateInvoiceAddressPresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T?) {
        presenter.invoiceAddressChangedLiveData.value = Unit
    }
}
