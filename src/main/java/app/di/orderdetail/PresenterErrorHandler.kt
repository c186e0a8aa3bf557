/*
 * Passes errors on to presenter.handleError, and a null Throwable fails at the !! with
 * NullPointerException.
 */
package app.di.orderdetail

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter

class PresenterErrorHandler(val presenter: OrderDetailPresenter) : ErrorCallback {

        override fun onError(t: Throwable?) {
            presenter.handleError(t!!)
        }
    }
