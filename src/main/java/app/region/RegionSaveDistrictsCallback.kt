/*
 * Passes a plain district list, not wrapped in a response, straight to the view without a success
 * check.
 */
package app.region

import app.network.SuccessCallback
import com.valrizo.selrozo.account.region.RegionSavePresenter
import com.valrizo.selrozo.data.model.response.location.District

class RegionSaveDistrictsCallback<T>(private val presenter: RegionSavePresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T) {
        presenter.regionSaveView.showDistricts(t as List<District>)
    }
}
