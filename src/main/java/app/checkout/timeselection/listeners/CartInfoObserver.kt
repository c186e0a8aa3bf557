/*
 * Reacts to a cart update on the time-selection screen by recording checkout progress at step 2
 * with the new CartInfo. When the fragment's next checkout step is the payment-type step, it then
 * opens the payment overlay with that cart.
 */
package app.checkout.timeselection.listeners

import androidx.lifecycle.Observer
import app.checkout.steps.CheckoutSteps
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment

class CartInfoObserver<T : Any>(
    val fragment: CheckoutTimeSelectionFragment
) : Observer<Any> {

    override fun onChanged(t: Any) {
        // The cast throws ClassCastException if anything but a CartInfo is posted.
        val it = t as CartInfo
        BaseApplication.getDataHelper().scheduleCheckoutProgress(2, fragment.checkoutId, null, it)

        if (CheckoutSteps.Step.PaymentTypeStep == fragment.checkoutStep.nextStep()) {
            fragment.requestHandler.addOverlay(CheckoutPaymentFragment.newInstance(fragment.checkoutId, it, fragment.deliveryModel))
        }
    }
}
