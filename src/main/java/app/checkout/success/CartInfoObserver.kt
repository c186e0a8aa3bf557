/*
 * Reacts to each cart update by sending the fragment to home with fixed flags and the fragment's
 * order info; the cart value itself is not read.
 */
package app.checkout.success

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment

class CartInfoObserver(val fragment: CheckoutSuccessFragment) : Observer<CartInfo> {
    override fun onChanged(t: CartInfo) {
        fragment.navigateToHome(true, false, false, true, fragment.getOrderInfo())
    }
}
