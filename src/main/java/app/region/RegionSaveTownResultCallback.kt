/*
 * Shows the towns of a successful response as district towns. Otherwise it shows the error detail,
 * or the error code when the detail is null.
 */
package app.region

import app.network.SuccessCallback
import com.valrizo.selrozo.account.region.RegionSavePresenter
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.location.Town

class RegionSaveTownResultCallback<T>(private val presenter: RegionSavePresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T) {
        val townResult = t as AppResponse<*>
        if (townResult.successful) {
            // A successful town result always goes to showDistrictTowns and never to showTowns.
            presenter.regionSaveView.showDistrictTowns(townResult.data as List<Town>)
        } else {
            presenter.regionSaveView.showErrorMessage(if (townResult.errorDetail != null) townResult.errorDetail else townResult.errorCode)
        }
    }
}
