/*
 * Moves checkout forward from the address screen once the presenter emits the next step together
 * with the current CartInfo. A PaymentTypeStep opens CheckoutPaymentFragment. A DeliveryTimeStep
 * opens CheckoutTimeSelectionFragment, set up through its properties. Any other step is ignored.
 */
package app.ui.checkout.address.di

import androidx.lifecycle.Observer
import app.checkout.steps.CheckoutSteps
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment

class CheckoutSelectionObserver(private val fragment: CheckoutAddressFragment) : Observer<Pair<Any, CartInfo>> {

    override fun onChanged(pair: Pair<Any, CartInfo>) {
        val (step, cartInfo) = pair!!

        if (step is CheckoutSteps.Step.PaymentTypeStep) {
            val manager = fragment.backStackManager
            val paymentFragment = CheckoutPaymentFragment.newInstance(fragment.cartId, cartInfo, fragment.deliveryModel)
            manager.addOverlay(paymentFragment)
        } else if (step is CheckoutSteps.Step.DeliveryTimeStep) {
            val manager = fragment.backStackManager
            val timeSelectionFragment = CheckoutTimeSelectionFragment()
            // This needs a non-null cartId, or it throws before the overlay is added. The service
            // area and delivery model come from the cart line, not from the address fragment.
            timeSelectionFragment.checkoutId = fragment.cartId!!
            timeSelectionFragment.serviceArea = cartInfo.line.serviceAreaObjectType
            timeSelectionFragment.deliveryModel = cartInfo.line.deliveryModel
            timeSelectionFragment.deliveryAreaText = fragment.storeLabel
            manager.addOverlay(timeSelectionFragment)
        }
    }

}
