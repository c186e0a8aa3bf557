/*
 * When the shortfall information dialog is cancelled, navigates the fragment home. The call is
 * made with the fragment's companion object in scope.
 */
package app.checkout.timeselection.listeners

import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogFragment

class ShortfallCancelHandler(
    val fragment: CheckoutTimeSelectionFragment
) : ShortfallInformationDialogFragment.OnShortfallCancelListener {

    override fun onCancel() {
        with(CheckoutTimeSelectionFragment) { fragment.navigateHome() }
    }
}
