/*
 * Switches the rating area of the order detail screen between a rate-us button and the ratings
 * already given, driven by a Triple from the presenter. The first element picks the mode. The
 * second and third hold the ratings for the order and for the delivery consultant. If the first
 * element is null, nothing changes.
 */
package app.di.orderdetail

import android.view.View
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment
import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter

class RateOrderStateObserver(val presenter: OrderDetailPresenter, val fragment: OrderDetailFragment) : Observer<Any?> {

        override fun onChanged(t: Any?) {
            val triple = t as Triple<*, *, *>
            triple.first?.let {
                // When it is true, the ratings block is hidden and the rate-us button is shown.
                // The button's click listener receives this observer so that it can reach the
                // presenter and the fragment.
                if (it as Boolean) {
                    fragment.requireView().findViewById<ConstraintLayout>(ResourceIds.cl_my_rate_content).visibility = View.GONE
                    fragment.requireView().findViewById<ConstraintLayout>(ResourceIds.cl_rate_us_button).visibility = View.VISIBLE
                    fragment.requireView().findViewById<ConstraintLayout>(ResourceIds.cl_rate_us_button).setOnClickListener(RateOrderClickListener(this))
                } else {
                    fragment.requireView().findViewById<ConstraintLayout>(ResourceIds.cl_rate_us_button).visibility = View.GONE
                    fragment.requireView().findViewById<ConstraintLayout>(ResourceIds.cl_my_rate_content).visibility = View.VISIBLE
                    // Each rating is applied only when it is present, so a null leaves the bar's
                    // current value in place; any Number is converted to Float, for example 4
                    // becomes 4.0f.
                    triple.second?.let { rating -> fragment.requireView().findViewById<AppCompatRatingBar>(ResourceIds.orderRatingBar).rating = (rating as Number).toFloat() }
                    triple.third?.let { rating -> fragment.requireView().findViewById<AppCompatRatingBar>(ResourceIds.deliveryConsultantRatingBar).rating = (rating as Number).toFloat() }
                }
            }
        }
    }
