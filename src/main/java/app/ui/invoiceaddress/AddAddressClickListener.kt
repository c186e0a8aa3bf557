/*
 * Handles the add button by first asking for an invoice type in a dialog built by AppUtils, then
 * opening an empty address form for that type on the hosting HomeActivity. The dialog's two
 * answers arrive through the listener's two methods: the required one opens a corporate invoice
 * form, and the optional one opens a personal invoice form.
 */
package app.ui.invoiceaddress

import android.view.View
import app.home.navigation.ChangeType
import app.home.navigation.InvoiceType
import app.util.AppUtils
import app.util.UpdateListener
import com.valrizo.selrozo.account.addresses.AddressFormFragment
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressFragment

internal class AddAddressClickListener(private val fragment: UpdateInvoiceAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = AppUtils.showInvoiceTypeDialog(
            fragment.activity,
            object : UpdateListener {
                override fun onRequiredUpdate() {
                    // ChangeType.ADD with a null address starts a blank form.
                    val addressFragment = AddressFormFragment.newInstance(InvoiceType.CORPORATE_INVOICE, false, ChangeType.ADD, null)
                    (fragment.homeActivity as HomeActivity).showFragment(addressFragment)
                }

                override fun onOptionalUpdate() {
                    val addressFragment = AddressFormFragment.newInstance(InvoiceType.PERSONAL_INVOICE, false, ChangeType.ADD, null)
                    (fragment.homeActivity as HomeActivity).showFragment(addressFragment)
                }
            }
        )
        dialog.show()
    }
}
