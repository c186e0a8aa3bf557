/*
 * When the expiry event fires, shows the expiry message in a dialog. Dismissing it finishes the
 * activity through CheckoutFinishCallback.
 */
package app.ui.checkout.di

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkout.CheckoutActivity

class CheckoutExpiredObserver(val activity: CheckoutActivity) : Observer<Unit> {

    override fun onChanged(unused: Unit) {
        val message = activity.getString(R.string.checkout_time_expired_navigate_user_to_basket)
        val callback = CheckoutFinishCallback(this)
        AppUtils.showDialog(activity, message, false, callback)
    }

}
