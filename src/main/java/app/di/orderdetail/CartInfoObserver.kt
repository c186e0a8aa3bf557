/*
 * Observer that casts each value to CartInfo and passes it to the fragment's navigateToAddToOrder,
 * so every emission leads to one navigation call.
 */
package app.di.orderdetail

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment

class CartInfoObserver(val fragment: OrderDetailFragment) : Observer<Any?> {

        override fun onChanged(t: Any?) {
            val it = t as CartInfo
            fragment.navigateToAddToOrder(it)
        }
    }
