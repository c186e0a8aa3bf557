/*
 * A single shared instance that forwards each checkout failure to ErrorLogger.
 */
package app.ui.checkout.di

import app.network.ErrorCallback
import app.checkout.discountbonus.observers.ErrorLogger

object CheckoutErrorCallback : ErrorCallback {

    override fun onError(it: Throwable) {
        ErrorLogger.onError(it)
    }

}
