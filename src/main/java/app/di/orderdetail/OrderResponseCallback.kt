/*
 * Success callback that unwraps an AppResponse and sends it to the presenter according to its
 * successful flag.
 */
package app.di.orderdetail

import androidx.lifecycle.MutableLiveData
import app.network.SuccessCallback
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter

class OrderResponseCallback<T>(val presenter: OrderDetailPresenter) : SuccessCallback<T> {

        override fun onSuccess(data: T) {
            val response = data as AppResponse<*>
            // On success, feedbackReasons is cast to MutableLiveData<Any?> so that the untyped
            // data can be assigned, and its consumer must cast it back; on failure, errorDetail
            // goes to messageText.
            if (response.successful) {
                (presenter.feedbackReasons as MutableLiveData<Any?>).value = response.data
            } else {
                presenter.messageText.value = response.errorDetail
            }
        }
    }
