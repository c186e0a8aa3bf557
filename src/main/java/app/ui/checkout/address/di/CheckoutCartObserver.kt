/*
 * Whenever a cart update state arrives, shows the shortfall dialog for its cartInfo and
 * errorDetail through the fragment's static helper.
 */
package app.ui.checkout.address.di

import androidx.lifecycle.Observer
import app.checkout.cartstate.CartUpdateState
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment

class CheckoutCartObserver(private val fragment: CheckoutAddressFragment) : Observer<CartUpdateState> {

    override fun onChanged(state: CartUpdateState) {
        CheckoutAddressFragment.showShortfallDialog(fragment, state!!.cartInfo, state.errorDetail)
    }

}
