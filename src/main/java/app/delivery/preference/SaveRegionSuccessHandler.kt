/*
 * Reports a successful region save. The DeliveryHolder takes its delivery model from the returned
 * cart's line rather than from a fixed value. It is posted on the app bus before
 * presenter.regionSaved is set, so bus subscribers are told first. The view entity then carries
 * the cart together with the city name, district name and region id.
 */
package app.delivery.preference

import app.events.DeliveryHolder
import app.network.SuccessCallback
import app.util.AppUtils
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter

class SaveRegionSuccessHandler(private val presenter: DeliveryPreferencePresenter, private val regionId: String?, private val cityName: String?, private val districtName: String?): SuccessCallback<CartInfo>{

    override fun onSuccess(cartInfo: CartInfo) {
        val deliveryHolder =
            DeliveryHolder(
                regionId,
                cartInfo.line.deliveryModel,
                true
            )
        AppUtils.getBus().post(
            "TAG_DELIVERY_REGION_SAVED",
            deliveryHolder
        )
        presenter.regionSaved.value = DeliveryPreferencePresenter.RegionSaveViewEntity(
            cartInfo = cartInfo,
            city = cityName,
            town = districtName,
            district = regionId
        )
    }
}
