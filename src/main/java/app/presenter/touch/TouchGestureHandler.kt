package app.presenter.touch

import android.os.Handler
import android.os.Looper

// Gesture callbacks and gesture state used by the presenter's touch handling
internal class TouchGestureHandler {

    var onLongPress: (() -> Unit)? = null
    var onDoubleTap: (() -> Unit)? = null
    var onSwipe: ((Pair<Float, Float>) -> Unit)? = null
    var onSwipeEnd: ((Pair<Float, Float>) -> Unit)? = null

    var onGesture: ((GestureType, Pair<Float, Float>, Pair<Float, Float>, Float) -> Unit)? = null

    enum class GestureType {
        Click, DoubleClick, SwipeLeft, SwipeRight, SwipeUp, SwipeDown, LongPress
    }

    var lastTouch: Pair<Float, Float>? = null
    /**
     * LongPressRunnable fires only while this is null, so any gesture recorded here suppresses a
     * long press.
     */
    var lastGesture: GestureType? = null
    var pendingGesture: GestureType? = null
    /**
     * Both handlers are created lazily on the main looper, so posted runnables run on the UI
     * thread.
     */
    private val tapHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val longPressHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun getTapHandler(): Handler = tapHandler

}
