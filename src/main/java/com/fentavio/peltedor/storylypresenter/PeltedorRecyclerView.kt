/*
 * Keeps one full-size page per story group in a horizontal list that snaps to one whole page per
 * swipe. current is the index of the only page allowed to play. A drag pauses that page. When
 * scrolling settles, the fully visible page is selected, which stops the old page and starts the
 * new one. Each page passes its events up through this view's callback properties, and the end of
 * a group goes to NextGroupScrollAction. open supplies the groups that both the adapter and the
 * story repository read.
 */
package com.fentavio.peltedor.storylypresenter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.peltedor.tracking.PeltedorEventSender
import app.presenter.touch.NextGroupScrollAction
import app.sdk.stories.config.client.StoryRepository
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.data.PeltedorGroupItem
import peltedor.group.style.StoryGroupStyles

/**
 * The viewer's pages, one story group each, side by side: the user drags between them, and a
 * finished group scrolls on to the next one. Only the page on screen plays.
 */
internal class PeltedorRecyclerView(
    context: Context,
    val peltedorTracker: PeltedorEventSender,
    private val styles: StoryGroupStyles
) : RecyclerView(context) {

    /**
     * Replaced as a whole by open. The adapter's count and binding read it, and so does the
     * repository through its lambda.
     */
    var groups: MutableList<PeltedorGroupItem> = mutableListOf()
    val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    var isScrolling = false
    private var current = 0
    /**
     * The lambda reads groups on each call, so the repository sees whatever list open put in place
     * last.
     */
    private val storyRepository = StoryRepository(context) { groups }

    /** After the last group. */
    var onCompleted: () -> Unit = {}
    var onDismiss: () -> Unit = {}
    var onSwipeDown: (Float) -> Unit = {}
    var onSwipeDownCanceled: () -> Unit = {}
    var onActionClicked: (Story) -> Unit = {}
    var onUserInteracted: (StoryGroup, Story, StoryComponent) -> Unit = { _, _, _ -> }

    /** What a page asks of the pages around it. */
    inner class GroupCallbacks {
        val recyclerView: PeltedorRecyclerView get() = this@PeltedorRecyclerView
    }

    init {
        layoutManager = linearLayoutManager
        PagerSnapHelper().attachToRecyclerView(this)
        adapter = PageAdapter()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_DRAGGING) currentPage()?.pause()
                if (newState == SCROLL_STATE_IDLE && !isScrolling) {
                    // When no page is fully visible, for example partway through a settle, this
                    // gives NO_POSITION and nothing is selected.
                    val shown = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    if (shown != NO_POSITION) select(shown)
                }
            }
        })
    }

    fun currentIndex() = current

    /**
     * Looks the page up by position, so it is null when that position has no laid-out view.
     */
    fun currentPage(): PeltedorPresenter? = linearLayoutManager.findViewByPosition(current) as? PeltedorPresenter

    /** Shows the groups from group index on. */
    @SuppressLint("NotifyDataSetChanged")
    fun open(pages: List<PeltedorGroupItem>, index: Int) {
        groups = pages.toMutableList()
        // Set before the rebind so that, when the page at index is attached,
        // onViewAttachedToWindow sees it as current and starts it.
        current = index
        adapter?.notifyDataSetChanged()
        scrollToPosition(index)
    }

    /** Makes group index the one that plays. */
    fun select(index: Int) {
        if (index != current) {
            // The old page is stopped while current still points at it; after the change,
            // currentPage returns the new one. Selecting the current index skips this and only
            // calls onShown again.
            currentPage()?.prepareForGroupChange()
            current = index
            scrollToPosition(index)
        }
        currentPage()?.onShown()
    }

    private fun previous() {
        // The first group has nothing before it, so its page restarts at story 0. The elvis gives
        // Unit when no page is found.
        if (current == 0) return currentPage()?.show(0) ?: Unit
        select(current - 1)
    }

    private inner class PageAdapter : Adapter<ViewHolder>() {
        override fun getItemCount() = groups.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val page = PeltedorPresenter(parent.context, peltedorTracker, storyRepository, styles).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                onDismissed = { onDismiss() }
                onPullDown = { onDismiss() }
                onSwipeDown = { this@PeltedorRecyclerView.onSwipeDown(it) }
                onSwipeDownCanceled = { this@PeltedorRecyclerView.onSwipeDownCanceled() }
                onCompleted = NextGroupScrollAction(GroupCallbacks())
                onPrevious = { previous() }
                onActionClicked = { this@PeltedorRecyclerView.onActionClicked(it) }
                onUserInteracted = { group, story, component -> this@PeltedorRecyclerView.onUserInteracted(group, story, component) }
            }
            return object : ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val page = holder.itemView as PeltedorPresenter
            // A recycled page may still hold an earlier group, so it is hidden before the new one
            // is bound.
            page.isVisible = false
            page.bind(groups[position])
        }

        override fun onViewAttachedToWindow(holder: ViewHolder) {
            // Neighbouring pages attached by the pager stay idle; only the page at current starts.
            if (holder.bindingAdapterPosition == current) (holder.itemView as PeltedorPresenter).onShown()
        }

        /**
         * Any page leaving the window is stopped, whether or not it was the playing one.
         */
        override fun onViewDetachedFromWindow(holder: ViewHolder) {
            (holder.itemView as PeltedorPresenter).prepareForGroupChange()
        }
    }
}
