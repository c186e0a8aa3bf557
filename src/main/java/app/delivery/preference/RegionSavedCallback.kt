/*
 * After a region is saved, posts the region name and its delivery model on the app bus, then
 * signals the presenter that the request finished.
 */
package app.delivery.preference

import app.util.AppUtils
import app.events.DeliveryHolder
import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter

class RegionSavedCallback<T>(val presenter: DeliveryPreferencePresenter, private val regionName: String) : SuccessCallback<T> {
    override fun onSuccess(response: T) {
        // Any response that is not a CartInfo throws ClassCastException here.
        val deliveryModel = (response as CartInfo).line.deliveryModel
        AppUtils.getBus().post("TAG_DELIVERY_REGION_SAVED", DeliveryHolder(regionName, deliveryModel, true))
        presenter.requestTracker.value = Unit
    }
}
