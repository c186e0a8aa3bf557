/*
 * Keeps the cash-at-door payment card in step with each PaymentTypeViewEntity sent to this
 * androidx Observer, setting its visibility, enabled state and click handling from the entity's
 * status. The status ordinal picks one of three branches. Only the selectable branch installs a
 * CashOnDeliveryClickListener, which is given this observer so it can reach the same fragment's
 * cached views and presenter. A value of any other type fails the cast in onChanged.
 */
package app.checkout.payment.paymentchoice.listeners

import android.view.View
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.google.android.material.card.MaterialCardView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class AtDoorCashVisibilityObserver<T>(val fragment: PaymentChoiceFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // The generic T is not checked, so this cast is what ties the observer to
        // PaymentTypeViewEntity values.
        val paymentTypeViewEntity = t as PaymentChoicePresenter.PaymentTypeViewEntity
        // Status ordinal 0: shown and selectable, 1: shown but disabled, 2: hidden
        when (paymentTypeViewEntity.status.ordinal) {
            0 -> {
                (fragment.findCachedViewById(ResourceIds.atDoorCashPaymentLayout) as MaterialCardView).visibility = View.VISIBLE
                paymentTypeViewEntity.run {
                    // The radio button is only checked when the presenter already holds this
                    // payment type as selected. This branch never unchecks it, so an earlier
                    // checked state is kept.
                    if (fragment.paymentChoicePresenter.isSelected(paymentType)) {
                        (fragment.findCachedViewById(ResourceIds.atDoorCashPaymentRadioButton) as MaterialRadioButton).isChecked = true
                    }
                }
                (fragment.findCachedViewById(ResourceIds.atDoorCashPaymentLayout) as MaterialCardView).setOnClickListener(CashOnDeliveryClickListener(this))
            }
            // The card stays visible but its radio button and explanation text are disabled. Any
            // earlier click listener is removed in this branch.
            1 -> {
                (fragment.findCachedViewById(ResourceIds.atDoorCashPaymentLayout) as MaterialCardView).visibility = View.VISIBLE
                (fragment.findCachedViewById(ResourceIds.atDoorCashPaymentLayout) as MaterialCardView).setOnClickListener(null)
                (fragment.findCachedViewById(ResourceIds.atDoorCashPaymentRadioButton) as MaterialRadioButton).isEnabled = false
                (fragment.findCachedViewById(ResourceIds.atDoorCashExplanationTextView) as MaterialTextView).isEnabled = false
            }
            // GONE removes the card from layout. Its listener and enabled states are left as they
            // were.
            2 -> {
                (fragment.findCachedViewById(ResourceIds.atDoorCashPaymentLayout) as MaterialCardView).visibility = View.GONE
            }
        }
    }
}
