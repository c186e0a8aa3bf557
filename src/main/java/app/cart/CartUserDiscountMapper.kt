/*
 * Turns the fetched user into the cart update call. It sets the discount flags on the request and
 * on the shared Params, sends the request, and pairs the result with those same Params.
 */
package app.cart

import app.cart.CartUpdater.Params
import app.util.applySchedulers
import app.util.withErrorHandler
import com.valrizo.selrozo.data.model.request.CartItemsRequest
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.Single
import io.reactivex.functions.Function

internal class CartUserDiscountMapper(
    val updater: CartUpdater,
    val pair: Pair<CartItemsRequest, Params>
) : Function<UserInfo, Single<Pair<CartInfo, Params>>> {

    override fun apply(userInfo: UserInfo): Single<Pair<CartInfo, Params>> {
        // Discounts are only applied for logged in users that asked for them.
        if (pair.second.applyDiscounts && userInfo.isLoggedIn) {
            pair.first.applyCrmDiscounts = true
            pair.first.applySpecialDiscounts = true
            pair.second.applyDiscounts = true
        } else {
            // The effective value is written back into Params, so CartUpdateSuccess sees it;
            // applyDiscounts set to true for a logged-out user becomes false.
            pair.first.applyCrmDiscounts = false
            pair.first.applySpecialDiscounts = false
            pair.second.applyDiscounts = false
        }
        return updater.cartRepository.cartService.updateCartItemSingle(pair.first)
            .withErrorHandler(updater.cartRepository.unAvailableItemsErrorHandler)
            .applySchedulers()
            .map(CartInfoPairMapper(this))
    }
}
