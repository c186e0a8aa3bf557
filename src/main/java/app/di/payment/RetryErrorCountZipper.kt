/*
 * Combines an error and its attempt index into a Pair for the zip in RetryFlowMapper.
 */
package app.di.payment

import io.reactivex.functions.BiFunction

object RetryErrorCountZipper : BiFunction<Throwable, Int, Pair<Throwable, Int>> {
    override fun apply(throwable: Throwable,
                     index: Int): Pair<Throwable, Int> {
        return Pair(throwable, index)
    }
}
