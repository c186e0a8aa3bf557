package app.presenter.touch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.peltedor.tracking.StoryEventType
import com.fentavio.peltedor.data.PeltedorGroupItem

/** When the scroll to the next group ends: the finished group is reported and the next one plays. */
internal class GroupChangeAnimationListener(
    private val owner: NextGroupScrollAction,
    private val finishedGroup: PeltedorGroupItem
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val recyclerView = owner.owner.recyclerView
        recyclerView.isScrolling = false
        recyclerView.peltedorTracker.sendEvent(StoryEventType.GroupComplete, finishedGroup, finishedGroup.latestPeltedorItem)
        recyclerView.select(recyclerView.currentIndex() + 1)
    }
}
