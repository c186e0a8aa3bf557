/*
 * Timer body for a long press, posted by TouchGestureHandler on each touch down.
 */
package app.presenter.touch

internal class LongPressRunnable(private val gestureDetector: TouchGestureHandler) : Runnable {
    override fun run() {
        // A gesture already classified for this touch, such as a swipe, wins; the long press is
        // then dropped.
        if (gestureDetector.lastGesture != null) return
        // Marking LongPress makes the following ACTION_UP call onDoubleTap instead of treating the
        // lift as a tap.
        gestureDetector.lastGesture = TouchGestureHandler.GestureType.LongPress
        gestureDetector.onLongPress?.invoke()
    }
}
