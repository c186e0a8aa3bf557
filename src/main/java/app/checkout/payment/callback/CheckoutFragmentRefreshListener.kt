package app.checkout.payment.callback

import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment
import app.util.OnDismissListener

/**
 * Lets the checkout payment fragment leave addition mode on dismiss
 */
class CheckoutFragmentRefreshListener(private val fragment: CheckoutPaymentFragment) : OnDismissListener {

    override fun onDismiss() {
        // Any dismissal, whatever its outcome, takes the fragment out of addition mode.
        CheckoutPaymentFragment.quitAdditionMode(fragment)
    }
}
