/*
 * Runs on the fetched user before the cart update is sent. With no service area it asks for area
 * selection, shows the default market cart and throws EmptyCartException to end the update.
 */
package app.cart

import app.cart.error.EmptyCartException
import app.cart.model.DefaultMarketCartInfo
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.functions.Consumer

internal class ServiceAreaCheck(private val updater: CartUpdater) : Consumer<UserInfo> {
    override fun accept(userInfo: UserInfo) {
        if (userInfo.locationInfo.serviceAreaObjectType == null) {
            updater.showServiceAreaSelectionSubject.onNext(Unit)
            updater.cartInfoSubject.onNext(DefaultMarketCartInfo)
            throw EmptyCartException
        }
    }
}
