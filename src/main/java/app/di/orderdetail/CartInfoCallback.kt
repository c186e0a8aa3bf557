/*
 * Success callback that casts the result to CartInfo and publishes it through the presenter's
 * cartInfoLiveData, where observers of that LiveData receive it.
 */
package app.di.orderdetail

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter

class CartInfoCallback<T>(val presenter: OrderDetailPresenter) : SuccessCallback<T> {

        override fun onSuccess(t: T) {
            t as CartInfo
            presenter.cartInfoLiveData.value = t
        }
    }
