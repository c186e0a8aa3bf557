/*
 * Keeps the credit-card-at-door payment card in step with each PaymentTypeViewEntity emission,
 * choosing visibility, radio enablement and click handling from the status ordinal. Only the
 * selectable branch attaches a CreditCardOnDeliveryClickListener. That listener holds this
 * observer to reach the fragment's views and presenter. A value of any other type fails the cast.
 */
package app.checkout.payment.paymentchoice.listeners

import android.view.View
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.google.android.material.card.MaterialCardView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class AtDoorCreditCardVisibilityObserver<T>(val fragment: PaymentChoiceFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // T is unchecked, so this cast fixes the accepted type to PaymentTypeViewEntity.
        val paymentTypeViewEntity = t as PaymentChoicePresenter.PaymentTypeViewEntity
        // Status ordinal 0: shown and selectable, 1: shown but disabled, 2: hidden
        when (paymentTypeViewEntity.status.ordinal) {
            0 -> {
                (fragment.findCachedViewById(ResourceIds.atDoorCreditCardPaymentLayout) as MaterialCardView).visibility = View.VISIBLE
                paymentTypeViewEntity.run {
                    // The presenter decides whether this type starts checked. The radio is never
                    // unchecked here.
                    if (fragment.paymentChoicePresenter.isSelected(paymentType)) {
                        (fragment.findCachedViewById(ResourceIds.atDoorCreditCardPaymentRadioButton) as MaterialRadioButton).isChecked = true
                    }
                }
                (fragment.findCachedViewById(ResourceIds.atDoorCreditCardPaymentLayout) as MaterialCardView).setOnClickListener(CreditCardOnDeliveryClickListener(this))
            }
            // Only the radio button is disabled here, unlike the cash card, which also disables
            // its explanation text. Any earlier click listener is removed.
            1 -> {
                (fragment.findCachedViewById(ResourceIds.atDoorCreditCardPaymentLayout) as MaterialCardView).visibility = View.VISIBLE
                (fragment.findCachedViewById(ResourceIds.atDoorCreditCardPaymentRadioButton) as MaterialRadioButton).isEnabled = false
                (fragment.findCachedViewById(ResourceIds.atDoorCreditCardPaymentLayout) as MaterialCardView).setOnClickListener(null)
            }
            // Only visibility changes. The listener and the radio's enabled flag keep their
            // previous values.
            2 -> {
                (fragment.findCachedViewById(ResourceIds.atDoorCreditCardPaymentLayout) as MaterialCardView).visibility = View.GONE
            }
        }
    }
}
