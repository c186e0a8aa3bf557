/*
 * Pushes a successful cart response into the presenter's cart LiveData, where any observer
 * registered on it then reacts.
 */
package app.checkout.success

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessPresenter

class CartInfoListener(val presenter: CheckoutSuccessPresenter) : SuccessCallback<CartInfo> {
    override fun onSuccess(t: CartInfo) {
        presenter.cartInfoLiveData.value = t
    }
}
