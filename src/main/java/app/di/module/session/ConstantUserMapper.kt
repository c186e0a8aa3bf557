package app.di.module.session

import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.user.model.UserInfo
import io.reactivex.functions.Function

// Ignores the loaded cart and passes on the registered user.
class ConstantUserMapper(val user: UserInfo) : Function<Any, UserInfo> {
    override fun apply(t: Any): UserInfo {
        // Fails with ClassCastException if the upstream value is not a CartInfo.
        t as CartInfo

        return user
    }
}
