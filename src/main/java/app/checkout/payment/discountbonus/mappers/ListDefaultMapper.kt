/*
 * Passes a list through unchanged, but returns Kotlin's emptyList() in place of an empty input.
 */
package app.checkout.payment.discountbonus.mappers

import io.reactivex.functions.Function

object ListDefaultMapper : Function<List<*>, List<*>> {

    override fun apply(it: List<*>): List<*> {
        val list = emptyList<Any>()
        return if (it.isEmpty()) list else it
    }
}
