/*
 * Used in flatMap after registration: it loads the cart, then swaps the cart for the registered
 * user so the chain still emits that user.
 */
package app.di.module.session

import app.cart.CartInfoUseCase
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class RegisterCartMapper(val registerUseCase: RegisterUseCase) : Function<Any, Single<UserInfo>> {
    override fun apply(t: Any): Single<UserInfo> = registerUseCase
        .getCartUseCase.execute(CartInfoUseCase.Params(true))
        .map(ConstantUserMapper(t as UserInfo))
}
