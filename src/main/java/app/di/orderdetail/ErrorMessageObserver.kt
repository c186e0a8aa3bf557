/*
 * Observer that turns a Throwable into user-facing text with AppUtils.getErrorMessage and shows it
 * with fragment.showMessage; requireContext throws if the fragment is detached.
 */
package app.di.orderdetail

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment
import app.util.AppUtils

class ErrorMessageObserver(val fragment: OrderDetailFragment) : Observer<Any?> {

        override fun onChanged(t: Any?) {
            val e = t as Throwable
            fragment.showMessage(AppUtils.getErrorMessage(e, fragment.requireContext()))
        }
    }
