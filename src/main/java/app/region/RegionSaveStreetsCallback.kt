/*
 * Passes a plain street list from the result straight to the view, with no success check.
 */
package app.region

import app.network.SuccessCallback
import com.valrizo.selrozo.account.region.RegionSavePresenter
import com.valrizo.selrozo.data.model.response.location.Street

class RegionSaveStreetsCallback<T>(private val presenter: RegionSavePresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T) {
        presenter.regionSaveView.showStreets(t as List<Street>)
    }
}
