/*
 * Advances the story pager to the next group, or ends the session when the last group is already
 * visible. In the scroll case it runs a 200 ms ValueAnimator whose integer values are turned into
 * scrollBy deltas by ScrollAnimationUpdater; PageScrollAnimationListener and
 * GroupChangeAnimationListener are attached to the same animator, so all three act on one
 * animation.
 */
package app.presenter.touch

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import app.peltedor.tracking.StoryEventType
import com.fentavio.peltedor.storylypresenter.PeltedorRecyclerView
import kotlin.jvm.internal.Ref

internal class NextGroupScrollAction(val owner: PeltedorRecyclerView.GroupCallbacks) : () -> Unit {
    override fun invoke() {
        // The group is captured before scrolling, since currentIndex() moves once the scroll
        // starts.
        val currentGroup = owner.recyclerView.groups[owner.recyclerView.currentIndex()]
        // Last visible position equal to the final group index means there is nowhere to scroll.
        if (owner.recyclerView.linearLayoutManager.findLastVisibleItemPosition() == owner.recyclerView.groups.size - 1) {
            owner.recyclerView.peltedorTracker.sendEvent(
                action = StoryEventType.GroupComplete,
                storyGroup = currentGroup,
                story = currentGroup.latestPeltedorItem
            )
            // The order is GroupComplete event, onCompleted, then LastGroupCompleted event;
            // nothing scrolls in this case.
            owner.recyclerView.onCompleted.invoke()
            owner.recyclerView.peltedorTracker.sendEvent(
                action = StoryEventType.LastGroupCompleted,
                storyGroup = currentGroup,
                story = currentGroup.latestPeltedorItem
            )
            return
        }
        owner.recyclerView.isScrolling = true
        // Scroll offsets 1..width, applied as deltas by ScrollAnimationUpdater
        ValueAnimator.ofInt(*IntArray(owner.recyclerView.measuredWidth) { it + 1 }).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 200L
            val lastValue = Ref.IntRef()
            // Starting at 0 makes the first update scroll by the whole first value.
            lastValue.element = 0
            addUpdateListener(ScrollAnimationUpdater(this@NextGroupScrollAction, lastValue))
            addListener(GroupChangeAnimationListener(this@NextGroupScrollAction, currentGroup))
            addListener(PageScrollAnimationListener(this@NextGroupScrollAction))
            start()
        }
    }
}
