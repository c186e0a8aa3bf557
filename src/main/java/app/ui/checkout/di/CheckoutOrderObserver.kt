/*
 * Shows the success screen for a placed order. It pops overlays until one back-stack tag remains,
 * then adds CheckoutSuccessFragment. For example, three tags means two pops.
 */
package app.ui.checkout.di

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.ui.checkout.CheckoutActivity
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment

class CheckoutOrderObserver(private val activity: CheckoutActivity) : Observer<OrderInfo> {

    override fun onChanged(order: OrderInfo) {
        val manager = activity.fragmentBackStackManager
        val fragment = CheckoutSuccessFragment.newInstance(order!!)
        while (manager.singleRootBackStack.tagStack.tags.size > 1) {
            manager.popOverlay()
        }
        manager.addOverlay(fragment)
    }

}
