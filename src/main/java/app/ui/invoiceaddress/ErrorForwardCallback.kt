/*
 * Puts a failed request's throwable on the presenter's error LiveData; the delete request uses it.
 */
package app.ui.invoiceaddress

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressPresenter

internal class ErrorForwardCallback(private val presenter: UpdateInvoiceAddressPresenter) : ErrorCallback {
    override fun onError(t: Throwable) {
        presenter.errorLiveData.value = t
    }
}
