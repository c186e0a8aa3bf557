/*
 * Sets up the address form whenever the user info changes: for a logged-out user it loads cities,
 * first disabling the city, town and district spinners when an existing address is being updated;
 * for a logged-in user it fills the form's user fields instead.
 */
package app.account.address

import android.widget.Spinner
import androidx.lifecycle.Observer
import app.core.ResourceIds
import app.home.navigation.ChangeType
import com.valrizo.selrozo.account.addresses.AddressFormFragment
import com.valrizo.selrozo.data.user.model.UserInfo

class UserInfoObserver(private val fragment: AddressFormFragment) : Observer<UserInfo> {
    override fun onChanged(userInfo: UserInfo) {
        if (!userInfo.isLoggedIn) {
            if (fragment.operationType == ChangeType.UPDATE) {
                (fragment.findCachedViewById(ResourceIds.citySpinner) as Spinner).isEnabled = false
                (fragment.findCachedViewById(ResourceIds.townSpinner) as Spinner).isEnabled = false
                (fragment.findCachedViewById(ResourceIds.districtSpinner) as Spinner).isEnabled = false
            }

            fragment.presenter.loadCities(fragment.isProgressShowing)
        } else {
            AddressFormFragment.fillUserFields(fragment, userInfo)
        }
    }
}
