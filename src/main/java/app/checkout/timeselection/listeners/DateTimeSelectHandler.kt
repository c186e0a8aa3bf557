/*
 * Turns a chosen day and instant-delivery fee into a scheduling request on the presenter. The
 * order note, both delivery checkboxes and the instant-delivery radio button are read from the
 * fragment's cached views at the moment of the call.
 */
package app.checkout.timeselection.listeners

import android.widget.EditText
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import app.core.ResourceIds
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment
import java.util.Date

class DateTimeSelectHandler(
    val fragment: CheckoutTimeSelectionFragment
) : (Date, Long) -> Unit {

    override fun invoke(day: Date, instantDeliveryFee: Long) {
        // The bell checkbox is negated, so a checked "don't ring" box sends false. Each cast
        // throws if its id resolves to a different widget type.
        fragment.presenter.scheduleDelivery(
            fragment.checkoutId,
            day,
            instantDeliveryFee,
            (fragment.findCachedViewById(ResourceIds.orderNoteEditText) as EditText).text.toString(),
            !(fragment.findCachedViewById(ResourceIds.dontRingTheBellCheckBox) as AppCompatCheckBox).isChecked,
            (fragment.findCachedViewById(ResourceIds.contactlessDeliveryCheckBox) as AppCompatCheckBox).isChecked,
            (fragment.findCachedViewById(ResourceIds.instantDeliveryRadioButton) as AppCompatRadioButton).isChecked
        )
    }
}
