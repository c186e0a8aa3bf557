/*
 * Renders the chosen time-slot delivery from a Triple of (date title, date text, fee). It sets the
 * title and date, shows either the free text or a formatted TL fee, and sets the fee label. It
 * also colours the date green, taking the colour from the injected TimeSelectionView's context.
 */
package app.checkout.timeselection.listeners

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.core.ResourceIds
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment
import com.valrizo.selrozo.ui.common.ui.TimeSelectionView

class TimeSlotDeliveryObserver<T : Any>(
    val timeSelectionView: TimeSelectionView,
    val fragment: CheckoutTimeSelectionFragment
) : Observer<Any> {

    override fun onChanged(t: Any) {
        // Example: ("Tomorrow", "10:00-12:00", 0) shows the free text as the fee. A fee of 250
        // shows AppUtils.formatCurrency(250) followed by TL.
        val it = t as Triple<String, String, Int?>
        (fragment.findCachedViewById(ResourceIds.timeSlotDeliveryDateTextView) as AppCompatTextView).text = it.second
        (fragment.findCachedViewById(ResourceIds.timeSlotDeliveryDateTitleTextView) as AppCompatTextView).text = it.first
        (fragment.findCachedViewById(ResourceIds.timeSlotDeliveryFeeAmount) as AppCompatTextView).text = if (it.third == 0) fragment.getString(R.string.free_text) else "${AppUtils.formatCurrency(it.third!!)} TL"
        (fragment.findCachedViewById(ResourceIds.timeSlotDeliveryFeeTextView) as AppCompatTextView).text = fragment.getString(R.string.instant_delivery_fee_title_text)

        (fragment.findCachedViewById(ResourceIds.timeSlotDeliveryDateTextView) as AppCompatTextView).setTextColor(ContextCompat.getColor(timeSelectionView.context, R.color.green_price))
    }
}
