/*
 * Stores the fetched UserInfo in the presenter's userInfoLiveData with setValue, which must be
 * called on the main thread.
 */
package app.ui.checkout.address.di

import app.network.SuccessCallback
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressPresenter

class CheckoutAddressUserCallback(private val presenter: CheckoutAddressPresenter) : SuccessCallback<UserInfo> {

    override fun onSuccess(response: UserInfo) {
        presenter.userInfoLiveData.value = response
    }

}
