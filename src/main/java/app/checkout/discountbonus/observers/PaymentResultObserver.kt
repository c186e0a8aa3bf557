/*
 * Forwards each emitted balance status unchanged to the fragment's checkout presenter through
 * updateBalance.
 */
package app.checkout.discountbonus.observers

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusFragment

class PaymentResultObserver(val fragment: DiscountBonusFragment) :
    Observer<CheckoutPaymentPresenter.BalanceStatus> {

    override fun onChanged(t: CheckoutPaymentPresenter.BalanceStatus) {
        fragment.checkoutPresenter.updateBalance(t)
    }
}
