/*
 * Sends a plain town list to showDistrictTowns when the callback was made for the DISTRICT service
 * area, and to showTowns for any other area.
 */
package app.region

import app.network.SuccessCallback
import com.valrizo.selrozo.account.region.RegionSavePresenter
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.response.location.Town

class RegionSaveTownsCallback<T>(private val presenter: RegionSavePresenter, private val area: ServiceArea) : SuccessCallback<T> {
    override fun onSuccess(t: T) {
        val towns = t as List<Town>
        if (area == ServiceArea.DISTRICT) {
            presenter.regionSaveView.showDistrictTowns(towns)
        } else {
            presenter.regionSaveView.showTowns(towns)
        }
    }
}
