/*
 * Handles the edit and delete buttons inside each row of the invoice address list. Edit only
 * publishes the row's address with an invoice type to the presenter's selectedAddressLiveData and
 * leaves the reaction to its observers. Delete asks for confirmation first and then sends the
 * request through the presenter's request handler. On success the list is reloaded, and on failure
 * the error goes to the presenter's error LiveData.
 */
package app.ui.invoiceaddress

import android.view.View
import app.home.navigation.InvoiceType
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressFragment
import io.reactivex.rxkotlin.addTo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class AddressItemClickListener(private val fragment: UpdateInvoiceAddressFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // Every child click is assumed to come from a row holding an Address.
        val address = adapter.getItem(position) as Address

        when (view.id) {
            R.id.editButton -> {
                val presenter = fragment.presenter
                // Addresses with a tax number are edited as corporate invoice addresses
                if (address.taxNumber == null) {
                    presenter.selectedAddressLiveData.value = Pair(InvoiceType.PERSONAL_INVOICE, address)
                } else {
                    presenter.selectedAddressLiveData.value = Pair(InvoiceType.CORPORATE_INVOICE, address)
                }
            }

            R.id.delete_address -> {
                AppUtils.showDialog(
                    fragment.context,
                    null,
                    fragment.getString(R.string.delete_address_confirmation),
                    Runnable {
                        val presenter = fragment.presenter
                        // The Completable is wrapped as an Observable that emits true, to fit the
                        // handler's subscribe. The subscription is added to the presenter's
                        // disposables so it is disposed with them.
                        presenter.requestResponseHandler.subscribe(
                            AppUtils.toCompletable(
                                presenter.locationRepository.locationService.deleteAddressSingle(address.id, true)
                            ).toSingleDefault(true).toObservable(),
                            ReloadOnSuccessCallback<Boolean>(presenter),
                            ErrorForwardCallback(presenter)
                        ).addTo(presenter.disposables)
                    }, null
                )
            }
        }
    }
}
