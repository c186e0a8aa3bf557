/*
 * Shows a centre overlay for tap-to-seek on an item, collects taps into a run and reports one seek
 * event per run. Assigning peltedorGroupItem goes through ItemChangeObserver, which clears the
 * layout and, for one item type, installs an ActiveSeekState as seekState. showForward and
 * showBackward update the run's count and label. show() fades the overlay in, holds it, fades it
 * out, and then HideOverlayTask hides it and calls commit, which sends the event and resets the
 * run.
 */
package app.peltedor.ivod

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.peltedor.R
import app.peltedor.tracking.StoryEventType
import app.peltedor.tracking.PeltedorEventSender
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import kotlinx.serialization.json.json
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class IvodSeekView(internal val layout: ViewGroup, private val tracker: PeltedorEventSender) {

    /**
     * The handler runs on the main looper, so the delayed fade-out happens on the UI thread, and
     * show() can drop a pending fade-out by clearing all its callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val peltedorGroupItemDelegate =
        ItemChangeObserver(this)
    /**
     * Assigning this runs ItemChangeObserver.afterChange, which rebuilds the overlay for the new
     * item.
     */
    internal var peltedorGroupItem: PeltedorGroupItem? by peltedorGroupItemDelegate
    /**
     * Stays null until an item of the seek type is set; HideOverlayTask skips the commit while it
     * is null.
     */
    internal var seekState: SeekState? = null

    fun getPeltedorItem(): PeltedorItem? {
        return peltedorGroupItem?.latestPeltedorItem
    }
    
    fun show() {
        // Dropping the pending fade-out and the running animation restarts the 400 ms fade-in and
        // 1200 ms hold, so quick repeated calls keep the overlay up and the taps stay in one run.
        handler.removeCallbacksAndMessages(null)
        layout.animate().cancel()
        layout.alpha = 0f
        layout.visibility = View.VISIBLE
        layout.animate().alpha(1f).setDuration(400)
        // After the fade-in ends, waits 1200 ms, fades out over 400 ms and then hands off to
        // HideOverlayTask.
        layout.animate().withEndAction {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                layout.animate().cancel()
                layout.animate().alpha(0f).setDuration(400)
                layout.animate().withEndAction(HideOverlayTask(this))
            }, 1200)
        }
    }

    /**
     * afterChange runs on every assignment, even when the same item is assigned again.
     */
    private class ItemChangeObserver(private val owner: IvodSeekView) :
        ObservableProperty<PeltedorGroupItem?>(null) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: PeltedorGroupItem?,
            newValue: PeltedorGroupItem?,
        ) {
            // Reset and hide on new item notification
            owner.layout.visibility = View.GONE

            // Inflate associated layout if exists
            if (newValue == null) {
                // A null item leaves the layout hidden but keeps the old views and seekState.
                return
            }
            owner.layout.removeAllViews()
            var viewState: SeekState? = null
            // Only the item type with ordinal 1 has a seek overlay
            if (newValue.type.ordinal == 1) {
                val seekContainer =
                    View.inflate(owner.layout.context, R.layout.st_vod_center_view, null)
                viewState =
                    owner.ActiveSeekState(seekContainer as ViewGroup)
            }
            // seekState is replaced only when an overlay was built; for other types it keeps its
            // previous value.
            if (null != viewState) {
                owner.seekState = viewState
                owner.layout.addView(viewState.container)
            }
        }
    }

    /**
     * Every method of this base throws NullPointerException; ActiveSeekState overrides all three.
     */
    open class SeekState(val container: ViewGroup) {
        open fun commit() {
            throw NullPointerException()
        }

        open fun showForward() {
            throw NullPointerException()
        }

        open fun showBackward() {
            throw NullPointerException()
        }
    }

    inner class ActiveSeekState(container: ViewGroup) : SeekState(container) {

        /**
         * The run's state: the time at its first tap and the seconds accumulated so far.
         * lastDirection is true for backward, false for forward and null when no run is open.
         */
        private var seekStartTime: Long = 0
        private var seekSeconds: Int = 0
        private var lastDirection: Boolean? = null

        /**
         * Sends one event per run of taps, then resets so the next tap starts a new run. Start 100
         * with 20 seconds gives target_time 120 forward or 80 backward.
         */
        override fun commit() {
            tracker.sendEvent(
                StoryEventType.IVodSeeked,
                peltedorGroupItem,
                story = getPeltedorItem(),
                componentPayload = json {
                    "current_time" to seekStartTime
                    "target_time" to if (lastDirection == true) seekStartTime - seekSeconds else seekStartTime + seekSeconds
                }
            )

            seekStartTime = 0
            seekSeconds = 0
            lastDirection = null
        }

        /**
         * Counts the tap as backward, shows only the backward label and writes the run's seconds
         * into it.
         */
        override fun showBackward() {
            applyDirection(true)
            setSeekTextVisible(true)
            val backwardText =
                container.findViewById<TextView>(R.id.st_seek_backward_text)
            backwardText.text = container.context.resources.getString(
                R.string.st_ivod_seconds,
                seekSeconds
            )
        }

        override fun showForward() {
            applyDirection(false)
            setSeekTextVisible(false)
            val forwardText = container.findViewById<TextView>(R.id.st_seek_forward_text)
            forwardText.text = container.context.resources.getString(
                R.string.st_ivod_seconds,
                seekSeconds
            )
        }

        /**
         * Each call adds 10 seconds in the same direction, so three backward taps give 30. A
         * switch of direction restarts the count at 10 but keeps the start time. The start time is
         * read only on the first tap of a run; with no item or no current time it is
         * Long.MIN_VALUE.
         */
        private fun applyDirection(isBackward: Boolean) {
            if (lastDirection == null) {
                seekSeconds = 10
                seekStartTime = getPeltedorItem()?.currentTime ?: Long.MIN_VALUE
                lastDirection = isBackward
            } else if (lastDirection == isBackward) {
                seekSeconds += 10
            } else {
                seekSeconds = 10
                lastDirection = isBackward
            }
        }

        /**
         * After this call exactly one of the two labels is visible.
         */
        private fun setSeekTextVisible(isBackward: Boolean) {
            if (isBackward) {
                container.findViewById<TextView>(R.id.st_seek_backward_text).visibility =
                    View.VISIBLE
                container.findViewById<TextView>(R.id.st_seek_forward_text).visibility =
                    View.GONE
            } else {
                container.findViewById<TextView>(R.id.st_seek_backward_text).visibility =
                    View.GONE
                container.findViewById<TextView>(R.id.st_seek_forward_text).visibility =
                    View.VISIBLE
            }
        }
    }
}
