/*
 * Unchecks the instant-delivery radio button each time the observed event fires. The Unit payload
 * carries no data and is cast only to check its type, which throws on anything else.
 */
package app.checkout.timeselection.listeners

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment

class InstantDeliveryResetObserver<T : Any>(
    val fragment: CheckoutTimeSelectionFragment
) : Observer<Any> {

    override fun onChanged(t: Any) {
        @Suppress("UNUSED_VARIABLE")
        val it = t as Unit
        (fragment.findCachedViewById(ResourceIds.instantDeliveryRadioButton) as AppCompatRadioButton).isChecked = false
    }
}
