/*
 * Toggles use of the credit card's first reward entry from the points check box. On an unchecked
 * box it sets usePrimaryBonus and asks the checkout presenter to use that reward's maxUsable
 * amount. Its callback's start checks this box and unchecks the secondary one, and its cancel
 * clears the flag and the box. On a checked box it unchecks the box, clears the flag and sends
 * Idle.
 */
package app.checkout.payment.paymentchoice.listeners

import android.view.MotionEvent
import android.view.View
import app.core.ResourceIds
import com.google.android.material.checkbox.MaterialCheckBox
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class CreditCardPointsTouchListener(val fragment: PaymentChoiceFragment) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Only ACTION_DOWN acts, so one press toggles once, and move and up events are consumed
        // with no effect.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val creditCardPointsCheckBox = fragment.requireView().findViewById<MaterialCheckBox>(ResourceIds.usePointsCheckBox)

            if (!creditCardPointsCheckBox.isChecked) {
                (fragment.paymentChoicePresenter.findPaymentTypeViewEntity(PaymentType.CREDIT_CARD) as? PaymentChoicePresenter.CreditCardPaymentTypeViewEntity)?.also {
                    // usePrimaryBonus is set before the presenter decides; the callback's cancel
                    // resets it.
                    it.usePrimaryBonus = true
                    // rewardInfoList[0] is read twice below, for maxUsable and for the label, so
                    // the list must hold at least one entry.
                    fragment.checkoutPaymentPresenter.updateBalance(
                        CheckoutPaymentPresenter.BalanceStatus.Used(
                            "",
                            it.rewardInfoList[0].maxUsable,
                            PaymentType.CARD_REWARD,
                            object : CheckoutPaymentPresenter.Cancellable {
                                override fun start() {
                                    // Unchecking the secondary box first stops these listeners
                                    // from leaving both reward boxes checked.
                                    fragment.requireView().findViewById<MaterialCheckBox>(ResourceIds.useSecondaryPointsCheckBox).isChecked = false
                                    fragment.requireView().findViewById<MaterialCheckBox>(ResourceIds.usePointsCheckBox).isChecked = true
                                }

                                override fun cancel() {
                                    it.usePrimaryBonus = false
                                    fragment.requireView().findViewById<MaterialCheckBox>(ResourceIds.usePointsCheckBox).isChecked = false
                                }
                            },
                            label = it.rewardInfoList[0].name
                        )
                    )

                }
            } else {
                // The box is cleared before the cast. If the entity is not a
                // CreditCardPaymentTypeViewEntity, the box still ends up unchecked but no Idle is
                // sent.
                creditCardPointsCheckBox.isChecked = false
                (fragment.paymentChoicePresenter.findPaymentTypeViewEntity(PaymentType.CREDIT_CARD) as? PaymentChoicePresenter.CreditCardPaymentTypeViewEntity)?.also {
                    it.usePrimaryBonus = false
                    fragment.checkoutPaymentPresenter.updateBalance(
                        CheckoutPaymentPresenter.BalanceStatus.Idle
                    )
                }
            }
        }
        // Returning true consumes the touch, so the check box's own click handling never toggles
        // it. Its checked state changes only through this listener and the callback.
        return true
    }
}
