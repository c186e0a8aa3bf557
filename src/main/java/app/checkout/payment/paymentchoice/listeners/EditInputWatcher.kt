/*
 * Text watcher that keeps TextFormatWatcher's handling of each edit and then calls
 * PaymentChoiceFragment.submitCreditCardPayment for the fragment.
 */
package app.checkout.payment.paymentchoice.listeners

import android.text.Editable
import android.widget.TextView
import app.ui.TextFormatWatcher
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment

class EditInputWatcher(
    val fragment: PaymentChoiceFragment,
    view: TextView
) : TextFormatWatcher(view) {

    override fun afterTextChanged(s: Editable) {
        // The base class runs first, so the fragment is called after its handling.
        super.afterTextChanged(s)
        PaymentChoiceFragment.submitCreditCardPayment(fragment)
    }
}
