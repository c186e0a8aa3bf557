/*
 * A smooth scroller that snaps the target item's start edge to the list start, shifted by offset
 * pixels, and moves at 120 divided by the screen's densityDpi milliseconds per pixel.
 */
package checkout.timeslot.ui

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import com.valrizo.selrozo.ui.common.ui.TimeSelectionView

class TimeSlotScroller(timeSelectionView: TimeSelectionView, val offset: Int, context: Context) : LinearSmoothScroller(context) {

    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
        return super.calculateDxToMakeVisible(view, snapPreference) + offset
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 480 dpi this gives 0.25 ms per pixel, so the per-pixel scroll is slower on
        // lower-density screens.
        return 120f / displayMetrics.densityDpi
    }
}
