/*
 * Publishes a successful cart result, paired with the presenter's stored userInfo, on the
 * presenter's cartAndUserLiveData.
 */
package app.di.otp

import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpPresenter

class AnonymousOtpCartObserver<T>(private val presenter: AnonymousUserOtpPresenter) :
    app.network.SuccessCallback<CartInfo> {

    override fun onSuccess(result: CartInfo) {
        presenter.cartAndUserLiveData.value = result to presenter.userInfo
    }
}
