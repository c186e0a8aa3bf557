package com.fentavio.peltedor

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import app.config.client.PeltedorRepository
import app.config.client.RepositoryCallbackRunner
import app.peltedor.tracking.PeltedorEventSender
import app.peltedor.tracking.ViewportTracker
import com.fentavio.peltedor.external.PeltedorExternalViewProvider
import com.fentavio.peltedor.storylylist.PeltedorListRecyclerView
import com.fentavio.peltedor.storylypresenter.StoryViewerDialog
import peltedor.group.style.StoryGroupStyles
import story.view.handlers.ExternalViewRequestHandler
import story.view.handlers.StoryActionHandler
import story.view.handlers.StoryDismissListener
import story.view.handlers.StoryEventForwarder
import story.view.handlers.StoryInsertHandler
import story.view.handlers.StoryInteractionHandler
import story.view.handlers.StoryOpenHandler
import story.view.handlers.StoryViewCarrier

/**
 * The stories view of the home feed: a bar of the story groups loaded for its PeltedorInit; a tap
 * on one opens the full-screen viewer on it. The app hears of it through its PeltedorListener.
 */
class PeltedorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** The app's listener. */
    @JvmField
    var b: PeltedorListener? = null

    /** Hands in views of the app's own (ads) when the groups have room for them. */
    @JvmField
    var c: PeltedorExternalViewProvider? = null

    /** Set by the app when it closes the viewer itself (for an action): the bar then keeps its state. */
    @JvmField
    var o = false

    /** The activity's orientation before the viewer locked it, restored when the viewer closes. */
    @JvmField
    var p: Int? = null

    /** The group the viewer opens on; -1 while it is closed. */
    @JvmField
    var j = -1

    internal val styles = StoryGroupStyles()
    internal val tracker = PeltedorEventSender(context, StoryEventForwarder(this))
    private val carrier = StoryViewCarrier(this)
    internal val listView = PeltedorListRecyclerView(context, tracker, styles)
    internal var repository: PeltedorRepository? = null
    private var viewer: StoryViewerDialog? = null
    private val viewportTracker = ViewportTracker(context, this, tracker)

    init {
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        listView.onPeltedorGroupSelected = StoryOpenHandler(carrier)
    }

    /** Loads the groups for this token, user and segments (again, when they change). */
    fun setPeltedorInit(peltedorInit: PeltedorInit) {
        tracker.peltedorInit = peltedorInit
        repository?.let { it.peltedorInit = peltedorInit } ?: run {
            repository = PeltedorRepository(context, peltedorInit, tracker, { listener -> listener?.let(ExternalViewRequestHandler(carrier)) },
                { at, group -> if (at != null && group != null) StoryInsertHandler(carrier)(at, group) })
        }
        c(true, true)
    }

    fun setPeltedorListener(listener: PeltedorListener) {
        b = listener
    }

    fun setStoryGroupTextTypeface(typeface: Typeface) {
        styles.storyGroupTextTypeface = typeface
    }

    /**
     * Loads the groups again, from the memory cache when useCache allows, else from the vendor;
     * with notify the listener hears of the result.
     */
    fun c(useCache: Boolean, notify: Boolean) {
        val repository = repository ?: return
        val item = PeltedorRepository.NetworkQueueItem(useCache, { groups ->
            listView.setAdapterData(groups)
            if (notify) b?.peltedorLoaded(this, groups.map { it.toStoryGroup() })
        }, { error -> if (notify) b?.peltedorLoadFailed(this, error ?: "") })
        val queue = repository.networkQueue
        val first = synchronized(queue) {
            queue.queueList.add(item)
            queue.queueList.size == 1
        }
        if (first) Handler(Looper.getMainLooper()).post(RepositoryCallbackRunner(item, repository))
    }

    /** The full-screen viewer. */
    fun k(): StoryViewerDialog = viewer ?: StoryViewerDialog(context, tracker, styles).also {
        it.setOnDismissListener(StoryDismissListener(carrier))
        it.recyclerView.onActionClicked = StoryActionHandler(carrier)
        it.recyclerView.onUserInteracted = StoryInteractionHandler(carrier)
        viewer = it
    }

    /** Opens the viewer on group j of the bar. */
    internal fun showStories() {
        val groups = repository?.stories ?: return
        if (j !in groups.indices) return
        o = false
        k().pages = groups
        k().show(j)
        b?.peltedorStoryShown(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewportTracker.handler.post(viewportTracker.runnable)
    }

    override fun onDetachedFromWindow() {
        viewportTracker.handler.removeCallbacks(viewportTracker.runnable)
        super.onDetachedFromWindow()
    }
}
