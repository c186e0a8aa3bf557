/*
 * An error consumer that drops every error it receives.
 */
package app.cart

import io.reactivex.functions.Consumer

internal object IGNORE_ERROR_CONSUMER : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}
