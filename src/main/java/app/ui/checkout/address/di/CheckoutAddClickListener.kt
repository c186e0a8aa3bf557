/*
 * Handles the add-address button by asking for an invoice type and then opening an empty
 * AddressFormFragment as an overlay. The dialog's two UpdateListener callbacks map to the two
 * types: onRequiredUpdate opens a corporate form and onOptionalUpdate opens a personal one. Both
 * open in ADD mode with no existing address.
 */
package app.ui.checkout.address.di

import android.view.View
import app.home.navigation.ChangeType
import app.home.navigation.InvoiceType
import app.util.UpdateListener
import app.util.AppUtils
import com.valrizo.selrozo.account.addresses.AddressFormFragment
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment

class CheckoutAddClickListener(private val fragment: CheckoutAddressFragment) : View.OnClickListener {

    override fun onClick(it: View?) {
        val dialog = AppUtils.showInvoiceTypeDialog(fragment.activity, object : UpdateListener {
            override fun onRequiredUpdate() {
                // backStackManager is read from the outer fragment before the local val below
                // shadows that name.
                val manager = fragment.backStackManager
                val fragment = AddressFormFragment.newInstance(InvoiceType.CORPORATE_INVOICE, true, ChangeType.ADD, null)
                manager.addOverlay(fragment)
            }

            override fun onOptionalUpdate() {
                val manager = fragment.backStackManager
                val fragment = AddressFormFragment.newInstance(InvoiceType.PERSONAL_INVOICE, true, ChangeType.ADD, null)
                manager.addOverlay(fragment)
            }
        })
        dialog.show()
    }

}
