/*
 * Stores a newly observed payment type entity as the checkout presenter's payment choice, then
 * releases any instant discount and card reward balance.
 */
package app.checkout.payment.paymentchoice.listeners

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class PaymentTypeObserver(val fragment: PaymentChoiceFragment) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val paymentTypeViewEntity = t as PaymentChoicePresenter.PaymentTypeViewEntity

        fragment.checkoutPaymentPresenter.apply {
            // currentPaymentType on the view is set only when the type changes. paymentChoice is
            // replaced every time, so an entity of the same type still replaces the stored one.
            if (paymentChoice.paymentType != paymentTypeViewEntity.paymentType) {
                view.currentPaymentType = paymentTypeViewEntity.paymentType
            }
            paymentChoice = paymentTypeViewEntity
        }
        fragment.checkoutPaymentPresenter.updateBalance(CheckoutPaymentPresenter.BalanceStatus.Released(PaymentType.INSTANT_DISCOUNT))
        fragment.checkoutPaymentPresenter.updateBalance(CheckoutPaymentPresenter.BalanceStatus.Released(PaymentType.CARD_REWARD))
    }
}
