/*
 * Retrying from the shortfall dialog runs the same submitDelivery call as confirming, so both
 * actions lead to the same request.
 */
package app.checkout.timeselection.listeners

import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogFragment

class ShortfallRetryHandler(
    val fragment: CheckoutTimeSelectionFragment
) : ShortfallInformationDialogFragment.OnShortfallRetryListener {

    override fun onRetry() {
        with(CheckoutTimeSelectionFragment) { fragment.submitDelivery() }
    }
}
