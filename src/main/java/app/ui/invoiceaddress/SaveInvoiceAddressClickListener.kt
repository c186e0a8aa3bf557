/*
 * Saves the selected address as the order's invoice address. With no selection it sends no request
 * and puts a string-resource error on the presenter's error LiveData. Otherwise it calls the order
 * service with the order id and the address id, notifying on success and forwarding errors.
 */
package app.ui.invoiceaddress

import android.view.View
import app.ui.listeners.errors.MessageResException
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressFragment
import io.reactivex.rxkotlin.addTo

internal class SaveInvoiceAddressClickListener(private val fragment: UpdateInvoiceAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val presenter = fragment.presenter
        // A missing selection and a selection with a null id both give null here.
        val id = presenter.selectedAddress?.id?.toLong()
        if (id == null) {
            presenter.errorLiveData.value = MessageResException(R.string.error_text_select_invoice_address)
        } else {
            presenter.requestResponseHandler.subscribe(
                AppUtils.toCompletable(
                    presenter.orderRepository.orderService.changeInvoiceAddress(presenter.orderId, id)
                ).toSingleDefault(true).toObservable(),
                SuccessNotifyCallback<Boolean>(presenter),
                PresenterErrorCallback(presenter)
            ).addTo(presenter.disposables)
        }
    }
}
