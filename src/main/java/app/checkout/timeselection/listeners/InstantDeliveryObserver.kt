/*
 * Switches the delivery section using a Triple of (instant delivery offered, duration, fee). When
 * delivery is offered, it shows the instant card, the divider and the time-slot card, hides the
 * slot picker, and fills in the duration and fee texts. Otherwise it hands control to the
 * fragment's time-slot delivery selection.
 */
package app.checkout.timeselection.listeners

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.ResourceIds
import app.util.AppUtils
import com.google.android.material.card.MaterialCardView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment
import com.valrizo.selrozo.ui.common.ui.TimeSelectionView

class InstantDeliveryObserver<T : Any>(
    val fragment: CheckoutTimeSelectionFragment
) : Observer<Any> {

    override fun onChanged(t: Any) {
        // The Triple's type arguments are erased, so a wrong element type only fails where that
        // element is used.
        val it = t as Triple<Boolean, Int, Int>
        // Example: (true, 30, 0) puts 30 into the duration string and shows the free text as the
        // fee. A fee of 500 instead shows AppUtils.formatCurrency(500) followed by TL.
        if (it.first) {
            (fragment.findCachedViewById(ResourceIds.instantDeliveryCardView) as MaterialCardView).visibility = View.VISIBLE
            fragment.findCachedViewById(ResourceIds.deliveryDividerView).visibility = View.VISIBLE
            (fragment.findCachedViewById(ResourceIds.timeSlotDeliveryCardView) as MaterialCardView).visibility = View.VISIBLE
            (fragment.findCachedViewById(ResourceIds.timeSelectionView) as TimeSelectionView).visibility = View.GONE

            (fragment.findCachedViewById(ResourceIds.instantDeliveryDateTextView) as AppCompatTextView).text = fragment.getString(R.string.instant_delivery_time, it.second)
            (fragment.findCachedViewById(ResourceIds.instantDeliveryFeeAmount) as AppCompatTextView).text = if (it.third != 0) "${AppUtils.formatCurrency(it.third)} TL" else fragment.getString(R.string.free_text)
        } else {
            with(CheckoutTimeSelectionFragment) { fragment.selectTimeSlotDelivery() }
        }
    }
}
