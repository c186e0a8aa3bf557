/*
 * Sends every reported error to presenter.handleError; a null Throwable raises
 * NullPointerException at the !!.
 */
package app.di.orderdetail

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter

class PresenterErrorListener(val presenter: OrderDetailPresenter) : ErrorCallback {

        override fun onError(t: Throwable?) {
            presenter.handleError(t!!)
        }
    }
