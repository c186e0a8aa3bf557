/*
 * Success callback that casts the result to String and publishes it as the presenter's titleText.
 */
package app.di.orderdetail

import app.network.SuccessCallback
import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter

class StringResponseCallback<T>(val presenter: OrderDetailPresenter) : SuccessCallback<T> {

        override fun onSuccess(data: T) {
            data as String
            presenter.titleText.value = data
        }
    }
