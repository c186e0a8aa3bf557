/*
 * Forwards an error to the switch-cart use case's error subject, but only when it is a
 * CartUpdateState.
 */
package app.cart

import app.checkout.cartstate.CartUpdateState
import io.reactivex.functions.Consumer

class CartErrorConsumer<T>(val useCase: SwitchCartUseCase) : Consumer<T> {
    override fun accept(t: T) {
        if (t is CartUpdateState) {
            useCase.cartInfoErrorSubject.onNext(t)
        }
    }
}
