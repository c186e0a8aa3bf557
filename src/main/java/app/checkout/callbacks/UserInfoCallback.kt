/*
 * Reads the user's location info after a successful fetch, fills the presenter's service area and
 * place names, then publishes a delivery view entity on deliveryInfo. Nothing is updated when the
 * service area type is null.
 */
package app.checkout.callbacks

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.user.model.UserInfo
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyPresenter

class UserInfoCallback<T>(private val presenter: ContinueCheckoutAnonymouslyPresenter) :
    SuccessCallback<T> {

    override fun onSuccess(o: T) {
        val userInfo = o as UserInfo

        userInfo.locationInfo.serviceAreaObjectType?.let { type ->
            presenter.serviceArea = type
            // Comma separated: city, then town and street for districts
            val nameList =
                userInfo.locationInfo.fullServiceAreaObjectName?.split(",")
            // For "A,B,C" the city is A, and only a district also takes B as town and C as street;
            // other types leave the presenter's previous town and street in place.
            nameList?.let {
                presenter.cityName = it[0]
                if (presenter.serviceArea == ServiceArea.DISTRICT) {
                    presenter.townName = it[1]
                    presenter.streetName = it[2]
                }
            }

            val serviceAreaId = userInfo.locationInfo.serviceAreaObjectId
            val viewEntity =
                ContinueCheckoutAnonymouslyPresenter.DeliveryInfoViewEntity(
                    type,
                    serviceAreaId,
                    presenter.cityName!!,
                    presenter.townName,
                    presenter.streetName,
                )

            presenter.deliveryInfo.value = viewEntity
        }
    }
}
