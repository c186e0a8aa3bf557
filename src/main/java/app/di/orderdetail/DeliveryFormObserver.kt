/*
 * Observer that receives an Int visibility value and applies it to the delivery form title and to
 * the show-delivery-form button. The two views always end up with the same visibility, so the
 * value should be one of View.VISIBLE, INVISIBLE or GONE.
 */
package app.di.orderdetail

import android.widget.TextView
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment

class DeliveryFormObserver(val fragment: OrderDetailFragment) : Observer<Any?> {

        override fun onChanged(t: Any?) {
            val v = t as Int
            fragment.requireView().findViewById<TextView>(ResourceIds.deliveryFormTitleTextView).visibility = v
            fragment.requireView().findViewById<TextView>(ResourceIds.showDeliveryFormButton).visibility = v
        }
    }
