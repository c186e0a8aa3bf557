/*
 * Turns absolute animator values into incremental horizontal scrolls for the recycler view.
 */
package app.presenter.touch

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

internal class ScrollAnimationUpdater(
    private val owner: NextGroupScrollAction,
    private val lastValue: Ref.IntRef
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // lastValue is shared with NextGroupScrollAction and starts at 0; values 37 then 90 scroll
        // by 37, then 53.
        val dx = animation.animatedValue as Int - lastValue.element
        // Frames with no change are skipped, and lastValue moves only after a scroll is applied.
        if (dx != 0) {
            owner.owner.recyclerView.scrollBy(dx, 0)
            lastValue.element = animation.animatedValue as Int
        }
    }
}
