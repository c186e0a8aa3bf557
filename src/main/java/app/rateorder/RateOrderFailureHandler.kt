/*
 * Posts the failure, which may be null, to errorLiveData; postValue allows this call from a
 * background thread.
 */
package app.rateorder

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.rateorder.RateOrderPresenter

class RateOrderFailureHandler(
    private val presenter: RateOrderPresenter
) : ErrorCallback {
    override fun onError(throwable: Throwable?) {
        presenter.errorLiveData.postValue(throwable)
    }
}
