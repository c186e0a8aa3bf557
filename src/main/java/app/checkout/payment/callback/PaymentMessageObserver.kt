/*
 * Shows each observed value as a message in the fragment's activity; the value must be a String,
 * or the cast throws.
 */
package app.checkout.payment.callback

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment

class PaymentMessageObserver(private val fragment: CheckoutPaymentFragment) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        AppUtils.showMessage(fragment.activity, t as String)
    }
}
