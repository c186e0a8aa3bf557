/*
 * Observer that shows an order status from a Pair of resource ids. The first id is the string
 * resource for the status text. The second id is used both as the status image's background
 * resource and as the text color.
 */
package app.di.orderdetail

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment

class OrderStatusObserver(val fragment: OrderDetailFragment) : Observer<Any?> {

        override fun onChanged(t: Any?) {
            val status = t as Pair<*, *>

            fragment.requireView().findViewById<TextView>(ResourceIds.orderStatusTextView).setText((status.first as Number).toInt())
            fragment.requireView().findViewById<ImageView>(ResourceIds.statusImageView).setBackgroundResource((status.second as Number).toInt())
            // ContextCompat.getColor resolves the second id as a color, so it must be a color
            // resource; requireContext throws if the fragment is detached.
            fragment.requireView().findViewById<TextView>(ResourceIds.orderStatusTextView).setTextColor(ContextCompat.getColor(fragment.requireContext(), (status.second as Number).toInt()))
        }
    }
