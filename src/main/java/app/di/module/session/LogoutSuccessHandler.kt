/*
 * Resets app state after log-out. It drops the tracker's location and user, empties favorite ids,
 * queues the data helper's logout and reloads the cart. The use case is needed only for its cart
 * use case.
 */
package app.di.module.session

import app.analytics2.FavoriteManager
import app.analytics2.WebStatsTracker
import app.cart.CartInfoUseCase
import app.cart.IGNORE_ERROR_CONSUMER
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.Completable
import io.reactivex.functions.Consumer

class LogoutSuccessHandler(val logoutUseCase: LogoutUseCase) : Consumer<Any> {
    override fun accept(t: Any) {
        // Only the type is checked, and the user itself is not used.
        t as UserInfo

        WebStatsTracker.INSTANCE.setLocation(null)
        WebStatsTracker.INSTANCE.userInfo = null
        // When no favorite list exists yet, nothing is cleared.
        FavoriteManager.getInstance().favoriteIds?.clear()
        val dataHelper = BaseApplication.getDataHelper()
        dataHelper.execute(Completable.fromAction(dataHelper::logout))
        // The guest's cart replaces the member's; a failed request leaves the cart as it was.
        logoutUseCase.getCartUseCase.execute(CartInfoUseCase.Params(true)).subscribe({ }, IGNORE_ERROR_CONSUMER)
    }

}
