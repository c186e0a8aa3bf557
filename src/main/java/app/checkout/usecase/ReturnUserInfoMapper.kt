/*
 * Ignores the incoming CartInfo and returns the UserInfo fixed at construction, so a cart fetch
 * can emit that user.
 */
package app.checkout.usecase

import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.functions.Function

class ReturnUserInfoMapper(
        private val userInfo: UserInfo
) : Function<CartInfo, UserInfo> {
    override fun apply(t: CartInfo) = userInfo
}
