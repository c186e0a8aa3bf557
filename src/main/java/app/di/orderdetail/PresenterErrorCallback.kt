/*
 * Forwards each error to presenter.handleError; a null Throwable throws NullPointerException at
 * the !! instead.
 */
package app.di.orderdetail

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter

class PresenterErrorCallback(val presenter: OrderDetailPresenter) : ErrorCallback {

        override fun onError(t: Throwable?) {
            presenter.handleError(t!!)
        }
    }
