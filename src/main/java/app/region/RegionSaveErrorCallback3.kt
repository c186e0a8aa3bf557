/*
 * Hands any error, with its presenter, to the presenter's shared handleError, the same as every
 * other numbered error callback.
 */
package app.region

import app.network.ErrorCallback
import com.valrizo.selrozo.account.region.RegionSavePresenter

class RegionSaveErrorCallback3(private val presenter: RegionSavePresenter) : ErrorCallback {
    override fun onError(throwable: Throwable) = RegionSavePresenter.handleError(presenter, throwable)
}
