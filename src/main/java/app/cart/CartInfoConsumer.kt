/*
 * Casts each success value to CartInfo and pushes it into the switch-cart use case's cart subject;
 * any other type throws ClassCastException.
 */
package app.cart

import com.valrizo.selrozo.data.model.response.cart.CartInfo
import io.reactivex.functions.Consumer

class CartInfoConsumer<T>(val useCase: SwitchCartUseCase) : Consumer<T> {
    override fun accept(t: T) {
        val cartInfo = (t as CartInfo)
        useCase.cartInfoSubject.onNext(cartInfo)
    }
}
