/*
 * Handles a failed region save. A RegionSaveException is still reported as saved: a last-mile
 * DeliveryHolder for regionId is posted under TAG_DELIVERY_REGION_SAVED, and then a
 * RegionSaveViewEntity is set on presenter.regionSaved. Every other throwable goes to
 * presenter.errors. The constructor values may be null and are passed on unchanged.
 */
package app.delivery.preference

import app.events.DeliveryHolder
import app.network.ErrorCallback
import app.region.exception.RegionSaveException
import app.util.AppUtils
import com.valrizo.selrozo.data.model.DeliveryModel
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter

class SaveRegionFailureHandler(private val presenter: DeliveryPreferencePresenter, private val regionId: String?,private val cityName: String?, private val districtName: String?): ErrorCallback{

    override fun onError(throwable: Throwable) {
        when (throwable) {
            is RegionSaveException -> {
                val deliveryHolder =
                    DeliveryHolder(
                        regionId,
                        DeliveryModel.LAST_MILE,
                        true
                    )
                AppUtils.getBus().post(
                    "TAG_DELIVERY_REGION_SAVED",
                    deliveryHolder
                )
                // No CartInfo exists in this path, so cartInfo is null, while city, town and
                // district take the constructor's names and id.
                presenter.regionSaved.value = DeliveryPreferencePresenter.RegionSaveViewEntity(
                    cartInfo = null,
                    city = cityName,
                    town = districtName,
                    district = regionId
                )
            }

            else ->
                presenter.errors.value = throwable
        }
    }
}
