/*
 * Clears the owner's pending gesture by setting it to null when run.
 */
package app.presenter.touch

internal class ClearJobRunnable(private val owner: TouchGestureHandler) : Runnable {
    override fun run() {
        owner.pendingGesture = null
    }
}
