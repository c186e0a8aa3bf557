/*
 * Logs the error and shows the no-addresses state, rather than handing the error to the
 * presenter's handleError.
 */
package app.region

import app.network.ErrorCallback
import timber.log.Timber
import com.valrizo.selrozo.account.region.RegionSavePresenter

class RegionSaveLoadFailureCallback(private val presenter: RegionSavePresenter) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        Timber.e(throwable)
        presenter.regionSaveView.showNoAddresses()
    }
}
