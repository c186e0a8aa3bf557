/*
 * Maps any error to false, turning a failed check into a negative result.
 */
package app.checkout

import io.reactivex.functions.Function

object FalseOnErrorMapper : Function<Throwable, Boolean> {
    override fun apply(error: Throwable): Boolean = false
}
