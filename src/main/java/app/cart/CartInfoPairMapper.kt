/*
 * Pairs the cart returned by a cart update with the Params of the change, read from the discount
 * mapper that sent it.
 */
package app.cart

import app.cart.CartUpdater.Params
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import io.reactivex.functions.Function

internal class CartInfoPairMapper(private val source: CartUserDiscountMapper) : Function<CartInfo, Pair<CartInfo, Params>> {
    override fun apply(it: CartInfo): Pair<CartInfo, Params> {
        return Pair(it, source.pair.second)
    }
}
