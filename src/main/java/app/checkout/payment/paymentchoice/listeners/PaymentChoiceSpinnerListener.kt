/*
 * Item click listener that ignores which item was clicked. On each click it calls
 * PaymentChoiceFragment.submitCreditCardPayment for the fragment.
 */
package app.checkout.payment.paymentchoice.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment

class PaymentChoiceSpinnerListener(val fragment: PaymentChoiceFragment,adapter: ArrayAdapter<*>) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        PaymentChoiceFragment.submitCreditCardPayment(fragment)
    }
}
