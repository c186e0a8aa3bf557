package app.ui.invoiceaddress

import androidx.lifecycle.Observer
import app.events.ItemIdHolder
import app.util.AppUtils
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressFragment

internal class TimeOrAddressObserver<T>(private val fragment: UpdateInvoiceAddressFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // The emitted value is ignored. Any change broadcasts the order's id, then closes
        // the overlay.
        AppUtils.getBus()
            .post("TAG_ORDER_TIME_OR_ADDRESS_UPDATED", ItemIdHolder(fragment.orderId))
        fragment.closeOverlay()
    }
}
