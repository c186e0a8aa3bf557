package com.fentavio.peltedor.storylypresenter

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import app.presenter.touch.DismissAnimationListener
import com.fentavio.peltedor.data.PeltedorGroupItem
import peltedor.group.style.StoryGroupStyles
import app.peltedor.tracking.PeltedorEventSender
import app.peltedor.tracking.StoryEventType

/**
 * The full-screen stories viewer over the app: the pages of the groups, opened on one group. It
 * follows a downward drag and closes when the drag is long enough.
 */
class StoryViewerDialog internal constructor(context: Context, private val tracker: PeltedorEventSender, styles: StoryGroupStyles) :
    Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    internal val recyclerView = PeltedorRecyclerView(context, tracker, styles)

    /** The groups the viewer pages through. */
    internal var pages: List<PeltedorGroupItem> = emptyList()

    init {
        setContentView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        recyclerView.onDismiss = { c(false, null) }
        recyclerView.onCompleted = { c(false, null) }
        recyclerView.onSwipeDown = { offset -> recyclerView.translationY = offset.coerceAtLeast(0f) }
        recyclerView.onSwipeDownCanceled = { recyclerView.animate().translationY(0f).setDuration(200) }
    }

    /** Opens on the group at index of the pages. */
    fun show(index: Int) {
        recyclerView.translationY = 0f
        recyclerView.open(pages, index)
        show()
    }

    /**
     * Closes the viewer, reporting the group and story it was on; animated, the page fades out
     * first. then runs once it is closed.
     */
    fun c(animated: Boolean, then: (() -> Unit)?) {
        val page = recyclerView.currentPage()
        tracker.sendEvent(StoryEventType.Dismissed, page?.selectedGroup(), page?.storyItem)
        if (animated && page != null) {
            val closeAgain = page.onDismissed
            page.onDismissed = { page.onDismissed = closeAgain; dismiss(); then?.invoke() }
            page.startAnimation(AlphaAnimation(1f, 0f).apply {
                duration = 200
                setAnimationListener(DismissAnimationListener(page))
            })
        } else {
            page?.prepareForGroupChange()
            dismiss()
            then?.invoke()
        }
    }
}
