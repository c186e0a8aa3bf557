/*
 * Gives a successful response to the presenter's userInfo holder; a response that is not a
 * UserInfo throws ClassCastException on the cast.
 */
package app.delivery.preference

import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter
import app.network.SuccessCallback

class UserInfoCallback<T>(val presenter: DeliveryPreferencePresenter) : SuccessCallback<T> {
    override fun onSuccess(response: T) {
        presenter.userInfo.value = response as UserInfo
    }
}
