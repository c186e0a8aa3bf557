/*
 * Forwards each observed value to the fragment's updateCart after casting it to CartInfo, so any
 * other type throws ClassCastException.
 */
package app.landevel.ui

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.landeVel.LandeVelFragment

class CartInfoObserver<T>(private val fragment: LandeVelFragment) :
    Observer<T> {
    override fun onChanged(t: T) {
        fragment.updateCart(t as CartInfo)
    }
}
