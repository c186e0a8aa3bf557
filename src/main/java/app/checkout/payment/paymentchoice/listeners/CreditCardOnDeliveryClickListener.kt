/*
 * Handles a tap on the credit-card-at-door card: it makes that card's radio button the checked one
 * and stores the choice in the presenter.
 */
package app.checkout.payment.paymentchoice.listeners

import android.view.View
import app.core.ResourceIds
import com.google.android.material.radiobutton.MaterialRadioButton
import com.valrizo.selrozo.data.model.request.checkout.PaymentType

class CreditCardOnDeliveryClickListener(val observer: AtDoorCreditCardVisibilityObserver<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        (observer.fragment.findCachedViewById(ResourceIds.atDoorCashPaymentRadioButton) as MaterialRadioButton).isChecked = false
        (observer.fragment.findCachedViewById(ResourceIds.atDoorCreditCardPaymentRadioButton) as MaterialRadioButton).isChecked = true
        // The cash radio is unchecked by hand above, so only one at-door radio shows checked. The
        // presenter then records CREDIT_CARD_ON_DELIVERY.
        observer.fragment.paymentChoicePresenter.selectPaymentType(PaymentType.CREDIT_CARD_ON_DELIVERY)
    }
}
