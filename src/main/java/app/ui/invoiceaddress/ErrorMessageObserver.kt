/*
 * Shows each emitted error as a message, with AppUtils turning the Throwable into text;
 * requireContext throws if the fragment is detached.
 */
package app.ui.invoiceaddress

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressFragment

internal class ErrorMessageObserver<T>(private val fragment: UpdateInvoiceAddressFragment) : Observer<T> {
    override fun onChanged(t: T) {
        fragment.showMessage(AppUtils.getErrorMessage(t as Throwable, fragment.requireContext()))
    }
}
