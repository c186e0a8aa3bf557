/*
 * Plain TextWatcher with empty before and during callbacks. It calls
 * PaymentChoiceFragment.submitCreditCardPayment for the fragment once each edit is done, with no
 * TextFormatWatcher base.
 */
package app.checkout.payment.paymentchoice.listeners

import android.text.Editable
import android.text.TextWatcher
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment

class FragmentTextWatcher(val fragment: PaymentChoiceFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        PaymentChoiceFragment.submitCreditCardPayment(fragment)
    }
}
