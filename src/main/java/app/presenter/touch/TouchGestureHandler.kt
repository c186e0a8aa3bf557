/*
 * Classifies the touches on a story into taps, double taps, long presses and four swipe
 * directions, reporting each through callback properties that callers assign. State lasts across
 * calls: lastTouch holds the down position of the current touch, lastGesture its classification,
 * and pendingGesture links one tap to the next. Two main-looper handlers do the timing, one for
 * LongPressRunnable and one for ClearJobRunnable. Moves and lifts with no down before them are not
 * handled.
 */
package app.presenter.touch

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import kotlin.math.abs

// Gesture callbacks and gesture state used by the presenter's touch handling
internal class TouchGestureHandler {

    var onLongPress: (() -> Unit)? = null
    var onDoubleTap: (() -> Unit)? = null
    var onSwipe: ((Pair<Float, Float>) -> Unit)? = null
    var onSwipeEnd: ((Pair<Float, Float>) -> Unit)? = null

    /**
     * Called with gesture type, start point, current point and a distance along the gesture's
     * axis.
     */
    var onGesture: ((GestureType, Pair<Float, Float>, Pair<Float, Float>, Float) -> Unit)? = null

    enum class GestureType {
        Click, DoubleClick, SwipeLeft, SwipeRight, SwipeUp, SwipeDown, LongPress
    }

    /**
     * Down position of the current touch; null between touches.
     */
    var lastTouch: Pair<Float, Float>? = null
    /**
     * Reset on each down and set at most once per touch, by the first move past SLOP or by
     * LongPressRunnable.
     */
    var lastGesture: GestureType? = null
    /**
     * Kept across touches: Click after a first tap, DoubleClick after a second one.
     */
    var pendingGesture: GestureType? = null
    internal val tapHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val longPressHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun getTapHandler(): Handler = tapHandler


    /**
     * Turns the touches on a story into gestures: a tap calls onSwipe (a second tap soon after,
     * onSwipeEnd), holding still calls onLongPress and lifting after it onDoubleTap; a drag calls
     * onGesture with its direction, a downward one with each move and, on release, with a NaN
     * distance (the decision); a sideways one once, as the pager takes it over.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        val position = event.x to event.y
        val start = lastTouch
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouch = position
                lastGesture = null
                longPressHandler.postDelayed(LongPressRunnable(this), LONG_PRESS_MILLIS)
            }
            MotionEvent.ACTION_MOVE -> {
                // A move with no recorded down is refused with false.
                start ?: return false
                val dx = position.first - start.first
                val dy = position.second - start.second
                // Classification happens once, when either axis passes 24 px; dx 10, dy -30 gives
                // SwipeUp because the vertical distance is larger.
                if (lastGesture == null && maxOf(abs(dx), abs(dy)) > SLOP) {
                    // Moving past the slop cancels the pending long press.
                    longPressHandler.removeCallbacksAndMessages(null)
                    lastGesture = when {
                        abs(dy) > abs(dx) -> if (dy > 0) GestureType.SwipeDown else GestureType.SwipeUp
                        dx > 0 -> GestureType.SwipeRight
                        else -> GestureType.SwipeLeft
                    }
                    if (lastGesture == GestureType.SwipeLeft || lastGesture == GestureType.SwipeRight) {
                        onGesture?.invoke(lastGesture!!, start, position, dx)
                    }
                }
                // A downward drag is also reported on the classifying move itself, with dy as
                // distance.
                if (lastGesture == GestureType.SwipeDown) onGesture?.invoke(GestureType.SwipeDown, start, position, dy)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The long-press timer is cleared on every lift or cancel, even with no recorded
                // down.
                longPressHandler.removeCallbacksAndMessages(null)
                start ?: return false
                lastTouch = null
                when (lastGesture) {
                    // A cancel without a gesture produces no tap.
                    null -> if (event.actionMasked == MotionEvent.ACTION_UP) {
                        // A third tap finds DoubleClick pending, not Click, so it counts as a
                        // first tap again.
                        if (pendingGesture == GestureType.Click) {
                            pendingGesture = GestureType.DoubleClick
                            onSwipeEnd?.invoke(position)
                        } else {
                            pendingGesture = GestureType.Click
                            getTapHandler().postDelayed(ClearJobRunnable(this), DOUBLE_TAP_MILLIS)
                            onSwipe?.invoke(position)
                        }
                    }
                    GestureType.LongPress -> onDoubleTap?.invoke()
                    GestureType.SwipeDown -> onGesture?.invoke(GestureType.SwipeDown, start, position, Float.NaN)
                    // An upward drag is reported only on release, with the vertical distance;
                    // sideways drags get no release call.
                    GestureType.SwipeUp -> onGesture?.invoke(GestureType.SwipeUp, start, position, position.second - start.second)
                    else -> Unit
                }
            }
        }
        // Every handled event is consumed with true.
        return true
    }

    private companion object {
        /**
         * Hold time before a long press, window for a second tap, and movement threshold in
         * pixels.
         */
        const val LONG_PRESS_MILLIS = 300L
        const val DOUBLE_TAP_MILLIS = 250L
        const val SLOP = 24f
    }
}
