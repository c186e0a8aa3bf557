/*
 * Stores a successful response in the presenter's cartInfo value after casting it to CartInfo, so
 * other response types throw.
 */
package app.landevel.ui

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.landeVel.LandeVelPresenter

class CartResponseCallback<T>(private val presenter: LandeVelPresenter) : SuccessCallback<T> {
    override fun onSuccess(response: T) {
        presenter.cartInfo.value = (response as CartInfo)
    }
}
