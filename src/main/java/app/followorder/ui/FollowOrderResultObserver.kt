/*
 * Navigates once an anonymous order is found: it removes the follow-order fragment from the home
 * activity, then shows an OrderDetailFragment for that order.
 */
package app.followorder.ui

import androidx.lifecycle.Observer
import app.core.ResourceIds
import app.util.AppUtils
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.ui.followanonymousorder.FollowAnonymousOrderFragment
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment

class FollowOrderResultObserver<T>(private val fragment: FollowAnonymousOrderFragment) : Observer<T> {

    override fun onChanged(t: T) {
        val orderInfo = t as OrderInfo

        val activity = fragment.homeActivity as HomeActivity
        activity.removeFragment(fragment)

        val homeActivity = fragment.homeActivity
        val phoneNumber = fragment.findCachedViewById(ResourceIds.phoneNumberEditText) as TextInputEditText
        // The phone field is read again and normalized as in the click listener, then passed along
        // with the order and a true flag.
        val orderDetail = OrderDetailFragment.newInstance(orderInfo, true, AppUtils.normalizePhone(phoneNumber.text.toString()))

        (homeActivity as HomeActivity).showFragment(orderDetail)
    }
}
