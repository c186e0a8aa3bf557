/*
 * Treats every change as a reload signal: the value, Unit or null, is ignored and
 * fragment.reloadData runs.
 */
package app.di.orderdetail

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment

class ReloadObserver(val fragment: OrderDetailFragment) : Observer<Any?> {

        override fun onChanged(t: Any?) {
            t as Unit?

            fragment.reloadData()
        }
    }
