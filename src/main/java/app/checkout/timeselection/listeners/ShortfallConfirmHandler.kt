/*
 * Confirming the shortfall dialog submits the delivery again through the fragment. The call is
 * made with the companion object in scope.
 */
package app.checkout.timeselection.listeners

import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogFragment

class ShortfallConfirmHandler(
    val fragment: CheckoutTimeSelectionFragment
) : ShortfallInformationDialogFragment.OnShortfallConfirmListener {

    override fun onConfirm() {
        with(CheckoutTimeSelectionFragment) { fragment.submitDelivery() }
    }
}
