package app.region

import app.network.ErrorCallback

/**
 * Swallows every error with no logging and no view update.
 */
object NoOpErrorCallback : ErrorCallback {
    override fun onError(throwable: Throwable) {
        // Errors are deliberately ignored.
    }
}
