/*
 * Observer that casts each value to Long and passes it to the fragment's onOrderCancelled.
 */
package app.di.orderdetail

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment

class OrderDateObserver(val fragment: OrderDetailFragment) : Observer<Any?> {

        override fun onChanged(t: Any?) {
            val l = t as Long

            fragment.onOrderCancelled(l)
        }
    }
