/*
 * Runs once per second on the tracker's handler to judge whether the PeltedorView is visible, not
 * fully transparent and overlapping the screen. On a change it sends OnScreen or OffScreen. The
 * stored state changes only when sendEvent returns true, so a send that is refused is tried again
 * on the next tick.
 */
package app.peltedor.tracking

import android.graphics.Rect
import android.view.View

internal class ViewportCheckTask(private val holder: ViewportTracker) : Runnable {

    override fun run() {
        var visible = holder.peltedorView.visibility == View.VISIBLE && holder.peltedorView.alpha != 0F
        val scrollBounds = Rect()
        with(holder.peltedorView) {
            // Fills scrollBounds with the part of the view that is visible on screen.
            getGlobalVisibleRect(scrollBounds)
        }
        val screenRect = holder.context.resources.displayMetrics.let {
            Rect(0, 0, it.widthPixels, it.heightPixels)
        }
        // An empty overlap with the display rectangle counts as hidden, even when the view is
        // VISIBLE and opaque.
        if (scrollBounds.intersect(screenRect).not()) {
            visible = false
        }

        if (holder.isVisible != visible) {
            val tracked: Boolean = when {
                holder.isVisible.not() && visible -> {
                    holder.tracker.sendEvent(StoryEventType.OnScreen, null, null)
                }
                holder.isVisible && visible.not() -> {
                    holder.tracker.sendEvent(StoryEventType.OffScreen, null, null)
                }
                else -> false
            }

            // Only remember the new state once the event was sent
            if (tracked) {
                holder.isVisible = visible
            }
        }

        // The task reschedules itself on every run, so polling continues until it is removed from
        // the handler.
        holder.handler.postDelayed(this, 1_000)
    }
}
