/*
 * Shows the default location from a successful response. An unsuccessful one leaves the view
 * unchanged, and no error message is shown.
 */
package app.region

import app.network.SuccessCallback
import com.valrizo.selrozo.account.region.RegionSavePresenter
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.location.DefaultLocation

class RegionSaveDefaultLocationCallback<T>(private val presenter: RegionSavePresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T) {
        val response = t as AppResponse<*>
        if (response.successful) {
            presenter.regionSaveView.showDefaultLocation(response.getData() as DefaultLocation)
        }
    }
}
