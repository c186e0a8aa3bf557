/*
 * Routes gestures from a TouchGestureHandler to navigation, seek and playback callbacks. Assigning
 * a non-null group item chooses an action handler from the item's type. It also builds a new
 * gesture handler whose listeners forward either to that action handler or straight to the swipe
 * callbacks. Action handlers split taps at half the view's measured width. Every callback is
 * lateinit and must be assigned before the first gesture arrives, or accessing it throws.
 */
package app.presenter.touch

import android.view.ViewGroup
import app.presenter.touch.TouchGestureHandler.GestureType
import com.fentavio.peltedor.data.PeltedorGroupItem
import kotlin.properties.Delegates

internal class TouchController(val rootView: ViewGroup) {

    /**
     * By default clicks do nothing, a long press pauses, and touch-up ends the user touch before
     * resuming.
     */
    open inner class ActionHandler {
        open fun onClick(position: Pair<Float, Float>) = Unit
        open fun onDoubleClick(position: Pair<Float, Float>) = Unit
        open fun onLongPress() {
            onPause()
        }

        open fun onTouchUp() {
            onUserTouchEnded()
            onResume()
        }
    }

    inner class TapActionHandler : ActionHandler() {
        override fun onClick(position: Pair<Float, Float>) {
            // The width is halved with integer division, so a width of 1080 splits at 540: x 539.9
            // goes back and x 540 goes forward.
            if (position.first < rootView.measuredWidth / 2) {
                onPreviousClick()
            } else {
                onNextClick(true)
            }
        }

        override fun onTouchUp() {
            super.onTouchUp()
            onToggleControls()
        }

        override fun onLongPress() {
            onPause()
            onToggleControls()
        }

        override fun onDoubleClick(position: Pair<Float, Float>) {
            if (position.first < rootView.measuredWidth / 2) {
                onPreviousClick()
            } else {
                onNextClick(true)
            }
        }
    }

    /**
     * A single tap only toggles controls, while long press and touch-up keep the default pause and
     * resume.
     */
    inner class SeekActionHandler : ActionHandler() {
        override fun onClick(position: Pair<Float, Float>) {
            onToggleControls()
        }

        override fun onDoubleClick(position: Pair<Float, Float>) {
            if (position.first < rootView.measuredWidth / 2) {
                onSeekBackward()
            } else {
                onSeekForward()
            }
        }
    }

    lateinit var actionHandler: ActionHandler
    lateinit var touchHandler: TouchGestureHandler

    /**
     * Assigning null keeps the previous handlers, and reading either lateinit handler throws until
     * the first non-null value is set.
     */
    var peltedorGroupItem: PeltedorGroupItem? by Delegates.observable(null) {
            _, _, new ->
        if (new != null) {
            // The group type with ordinal 1 gets seek controls, all others tap navigation
            this.actionHandler = if (new.type.ordinal != 1) TapActionHandler() else SeekActionHandler()

            // Swipe and swipe-end events reach the action handler as click and double click, and
            // double tap reaches it as touch-up.
            touchHandler = TouchGestureHandler().also { touch ->
                touch.onSwipe = {
                    actionHandler.onClick(it)
                }

                touch.onSwipeEnd = {
                    actionHandler.onDoubleClick(it)
                }

                touch.onGesture = { gesture, start, end, distance ->
                    when (gesture) {
                        GestureType.SwipeLeft, GestureType.SwipeRight -> {
                            onSwipeHorizontal()
                        }
                        GestureType.SwipeDown -> {
                            // A NaN distance ends the swipe, and only a drop above 350 completes
                            // it: 400 completes, while 350 cancels. Otherwise the swipe is still
                            // moving, and the raw vertical offset, not the distance, is reported.
                            if (distance.isNaN()) {
                                if (end.second - start.second > 350) {
                                    onSwipeDownComplete()
                                } else {
                                    onSwipeDownCancel()
                                }
                            } else {
                                onSwipeDownMove(end.second - start.second)
                            }
                        }
                        // An upward swipe passes only its start point.
                        GestureType.SwipeUp -> {
                            onSwipeUp(start)
                        }
                        else -> Unit
                    }
                }

                touch.onLongPress = {
                    actionHandler.onLongPress()
                }

                touch.onDoubleTap = {
                    actionHandler.onTouchUp()
                }
            }
        }
    }

    lateinit var onSwipeHorizontal: () -> Unit
    lateinit var onSwipeDownComplete: () -> Unit
    lateinit var onSwipeDownCancel: () -> Unit
    lateinit var onSwipeDownMove: (Float) -> Unit
    lateinit var onSwipeUp: (Pair<Float, Float>) -> Unit

    lateinit var onNextClick: (Boolean) -> Unit
    lateinit var onPreviousClick: () -> Unit

    lateinit var onSeekBackward: () -> Unit
    lateinit var onSeekForward: () -> Unit
    lateinit var onToggleControls: () -> Unit

    lateinit var onPause: () -> Unit
    lateinit var onResume: () -> Unit
    lateinit var onUserTouchEnded: () -> Unit

}
