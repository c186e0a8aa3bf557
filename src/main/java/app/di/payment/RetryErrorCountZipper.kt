package app.di.payment

import h1.a.d0.c_2

/**
 * Stateless; it keeps each error together with its attempt number for the delay mapper.
 */
object RetryErrorCountZipper : c_2<Throwable, Int, Pair<Throwable, Int>> {
    override fun a(throwable: Throwable,
                     index: Int): Pair<Throwable, Int> {
        return Pair(throwable, index)
    }
}
