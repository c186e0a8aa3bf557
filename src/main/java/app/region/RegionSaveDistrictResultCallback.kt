/*
 * Shows the districts of a successful response, and otherwise an error message.
 */
package app.region

import app.network.SuccessCallback
import com.valrizo.selrozo.account.region.RegionSavePresenter
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.location.District

class RegionSaveDistrictResultCallback<T>(private val presenter: RegionSavePresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T) {
        val districtResult = t as AppResponse<*>
        if (districtResult.successful) {
            presenter.regionSaveView.showDistricts(districtResult.data as List<District>)
        } else {
            // The error detail is shown when present, and the error code is used only when the
            // detail is null.
            presenter.regionSaveView.showErrorMessage(if (districtResult.errorDetail != null) districtResult.errorDetail else districtResult.errorCode)
        }
    }
}
