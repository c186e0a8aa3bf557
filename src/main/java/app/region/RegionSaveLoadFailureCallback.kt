package app.region

import app.network.ErrorCallback
import com.valrizo.selrozo.account.region.RegionSavePresenter

class RegionSaveLoadFailureCallback(private val presenter: RegionSavePresenter) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        r1.a.a_2.b(throwable)
        // Any failure to load falls back to the no-addresses state.
        presenter.regionSaveView.showNoAddresses()
    }
}
