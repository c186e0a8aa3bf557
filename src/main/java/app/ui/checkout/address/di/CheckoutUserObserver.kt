/*
 * Fits the address screen to the current user. A user who is not logged in loses the
 * add-delivery-address button, and every user's store label is set from the location's full
 * service area name.
 */
package app.ui.checkout.address.di

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment

class CheckoutUserObserver(private val fragment: CheckoutAddressFragment) : Observer<UserInfo> {

    override fun onChanged(info: UserInfo) {
        // The button is only ever hidden here. A later logged-in value does not make it visible
        // again.
        if (!info.isLoggedIn) {
            val button = fragment.findCachedViewById(ResourceIds.btnAddNewDeliveryAddress) as TextView
            button.visibility = View.GONE
        }
        CheckoutAddressFragment.updateStoreLabel(fragment, info.locationInfo.fullServiceAreaObjectName)
    }

}
