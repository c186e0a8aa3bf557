/*
 * Toggles use of the credit card's second reward entry from the secondary points check box. It
 * does the same as the primary points listener, but with useSecondaryBonus and index 1. An
 * unchecked box leads to a Used request. Its callback checks this box and unchecks the primary one
 * on start, and clears the flag and the box on cancel. A checked box is unchecked, the flag is
 * cleared and Idle is sent.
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

class SecondaryPointsTouchListener(val fragment: PaymentChoiceFragment) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Only ACTION_DOWN acts, so each press toggles once.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val secondaryPointsCheckBox = fragment.requireView().findViewById<MaterialCheckBox>(ResourceIds.useSecondaryPointsCheckBox)

            if (!secondaryPointsCheckBox.isChecked) {
                (fragment.paymentChoicePresenter.findPaymentTypeViewEntity(PaymentType.CREDIT_CARD) as? PaymentChoicePresenter.CreditCardPaymentTypeViewEntity)?.also {
                    // useSecondaryBonus is set before the presenter decides, and the callback's
                    // cancel resets it.
                    it.useSecondaryBonus = true
                    // rewardInfoList[1] is read for both maxUsable and the label, so the list
                    // needs at least two entries when the unchecked box is pressed.
                    fragment.checkoutPaymentPresenter.updateBalance(
                        CheckoutPaymentPresenter.BalanceStatus.Used(
                            "",
                            it.rewardInfoList[1].maxUsable,
                            PaymentType.CARD_REWARD,
                            object : CheckoutPaymentPresenter.Cancellable {
                                override fun start() {
                                    fragment.requireView().findViewById<MaterialCheckBox>(ResourceIds.usePointsCheckBox).isChecked = false
                                    fragment.requireView().findViewById<MaterialCheckBox>(ResourceIds.useSecondaryPointsCheckBox).isChecked = true
                                }

                                override fun cancel() {
                                    it.useSecondaryBonus = false
                                    fragment.requireView().findViewById<MaterialCheckBox>(ResourceIds.useSecondaryPointsCheckBox).isChecked = false
                                }
                            },
                            label = it.rewardInfoList[1].name
                        )
                    )
                }
            } else {
                // The box is cleared before the cast, so if the entity is not a credit card entity
                // the box stays unchecked and no Idle request is sent.
                secondaryPointsCheckBox.isChecked = false
                (fragment.paymentChoicePresenter.findPaymentTypeViewEntity(PaymentType.CREDIT_CARD) as? PaymentChoicePresenter.CreditCardPaymentTypeViewEntity)?.also {
                    it.useSecondaryBonus = false
                    fragment.checkoutPaymentPresenter.updateBalance(
                        CheckoutPaymentPresenter.BalanceStatus.Idle
                    )
                }
            }
        }
        // Consuming the touch stops the check box from toggling itself.
        return true
    }
}
