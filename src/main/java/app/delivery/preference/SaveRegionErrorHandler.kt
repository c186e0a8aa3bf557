/*
 * Handles a failed region save in one of two ways. A RegionSaveException still leads to a
 * DeliveryHolder for regionId with the last-mile model being posted on the app bus under
 * TAG_DELIVERY_REGION_SAVED. After that post, presenter.requestTracker is set to Unit. Any other
 * throwable is put on presenter.errors, and nothing is posted.
 */
package app.delivery.preference

import app.events.DeliveryHolder
import app.network.ErrorCallback
import app.region.exception.RegionSaveException
import app.util.AppUtils
import com.valrizo.selrozo.data.model.DeliveryModel
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter

class SaveRegionErrorHandler(private val presenter: DeliveryPreferencePresenter, private val regionId: String): ErrorCallback{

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
                presenter.requestTracker.value = Unit
            }
            else ->
                presenter.errors.value = throwable
        }
    }
}
