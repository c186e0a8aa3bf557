/*
 * Click listener that opens the rate-order screen. It reads simpleOrderFeedback from the
 * presenter's order info line and puts it in a Bundle under ARG_ORDER_FEEDBACK. It then pushes a
 * new RateOrderFragment with that Bundle as its arguments onto the host activity. The presenter
 * and fragment come from the observer that installed this listener. The host activity must be a
 * HomeActivity, or the cast throws.
 */
package app.di.orderdetail

import android.os.Bundle
import android.view.View
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.rateorder.RateOrderFragment

class RateOrderClickListener(val holder: RateOrderStateObserver) : View.OnClickListener {

        override fun onClick(view: View?) {
            with(holder.fragment.getHostActivity()) {
                val line = holder.presenter.orderInfo.line
                val data = line.simpleOrderFeedback
                val bundle = Bundle()
                bundle.putSerializable("ARG_ORDER_FEEDBACK", data)
                val fragment = RateOrderFragment()
                fragment.arguments = bundle
                (this as HomeActivity).pushFullScreenFragment(fragment)
            }
        }
    }
