/*
 * On a successful user lookup, signals the presenter's registration LiveData with Unit only when
 * the user is not logged in; logged-in users trigger nothing.
 */
package app.checkout.success

import app.network.SuccessCallback
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessPresenter

class LoggedOutListener(val presenter: CheckoutSuccessPresenter) : SuccessCallback<UserInfo> {
    override fun onSuccess(userInfo: UserInfo) {
        if (!userInfo.isLoggedIn) {
            presenter.completeRegistrationLiveData.value = Unit
        }
    }
}
