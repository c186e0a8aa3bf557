/*
 * Logs every error at debug level through Timber and never rethrows it.
 */
package app.checkout.discountbonus.observers

import app.network.ErrorCallback

object ErrorLogger : ErrorCallback {
    override fun onError(e: Throwable) {
        timber.log.Timber.d(e)
    }
}
