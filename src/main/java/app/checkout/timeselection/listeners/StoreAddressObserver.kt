/*
 * Fills the store name and full address text views from each emitted Address. Any other payload
 * type throws ClassCastException at the cast.
 */
package app.checkout.timeselection.listeners

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment

/**
 * The type parameter T is unused, since the observer always accepts Any.
 */
class StoreAddressObserver<T : Any>(
    val fragment: CheckoutTimeSelectionFragment
) : Observer<Any> {

    override fun onChanged(t: Any) {
        val it = t as Address
        (fragment.findCachedViewById(ResourceIds.storeNameTextView) as AppCompatTextView).text = it.name
        (fragment.findCachedViewById(ResourceIds.storeAddressTextView) as AppCompatTextView).text = it.fullAddress
    }
}
