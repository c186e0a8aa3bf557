package app.cart

import app.checkout.cartstate.CartUpdateState
import io.reactivex.functions.Consumer

internal class CartUpdateError(private val updater: CartUpdater) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Only stock problems are reported; other errors just restore the last cart.
        if (e is CartUpdateState) {
            updater.cartInfoErrorSubject.onNext(e)
        }
        // Re-emits the current cart so observers can restore their state.
        updater.cartInfoSubject.value?.let(updater.cartInfoSubject::onNext)
    }
}
