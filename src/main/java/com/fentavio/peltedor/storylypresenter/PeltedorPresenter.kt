/*
 * Plays one story group inside the viewer through a small state machine. show loads a story and
 * sets Buffering. start marks the story seen and begins a 50 ms tick that moves the progress bar
 * and the layers. pause, resume and prepareForGroupChange stop or restart that tick. The page
 * holder, touch controller and layer holder report back through callbacks wired in init and bind,
 * and the on* properties pass dismissal, group hand-overs and user actions out. Until bind runs,
 * group is null, and most methods return early.
 */
package com.fentavio.peltedor.storylypresenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.config.client.GroupType
import app.peltedor.ivod.IvodSeekView
import app.peltedor.presenter.layers.StoryLayerPresenterHolder
import app.peltedor.presenter.playback.PageAdvanceHandler
import app.peltedor.presenter.playback.StoryClickAction
import app.peltedor.presenter.playback.StoryPageHolder
import app.peltedor.tracking.PeltedorEventSender
import app.peltedor.tracking.StoryEventType
import app.presenter.touch.BufferingFinishedCallback
import app.presenter.touch.EventSendAction
import app.presenter.touch.HeaderRefreshAction
import app.presenter.touch.LoadFailureHandler
import app.presenter.touch.NextClickAction
import app.presenter.touch.PauseIfStartedReference
import app.presenter.touch.PauseReference
import app.presenter.touch.PresenterCallback
import app.presenter.touch.PullDownDismissTask
import app.presenter.touch.ResumeCallbackReference
import app.presenter.touch.ResumeReference
import app.presenter.touch.SwipeDownCancelReference
import app.presenter.touch.SwipeDownMoveFunctionRef
import app.presenter.touch.TouchController
import app.sdk.stories.config.client.StoryRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.StoryType
import com.fentavio.peltedor.data.PeltedorButtonActionLayer
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorSwipeActionLayer
import com.fentavio.peltedor.storylypresenter.storylyview.BasePeltedorView
import com.valrizo.selrozo.R
import peltedor.group.style.StoryGroupStyles

/**
 * One story group in the full-screen viewer: shows its stories one after another, each for its
 * duration, with a progress segment per story. A tap on the right half goes on, on the left half
 * back; holding pauses; dragging down closes the viewer. After the last story (or before the
 * first) the group hands over to the next (previous) group.
 */
internal class PeltedorPresenter(
    context: Context,
    val peltedorTracker: PeltedorEventSender,
    private val repository: StoryRepository,
    styles: StoryGroupStyles
) : FrameLayout(context) {

    /**
     * Playing is Started. pause acts only from Started, and resume acts only from Paused or, when
     * the page is on screen, from Loaded.
     */
    enum class State { Initial, Buffering, Loaded, Started, Paused }

    var state = State.Initial
    var storyItem: PeltedorItem? = null

    /** Whether this page is the one on screen: only that one plays. */
    var isVisible = false

    var onDismissed: () -> Unit = {}
    var onPullDown: (Boolean) -> Unit = {}
    var onSwipeDown: (Float) -> Unit = {}
    var onSwipeDownCanceled: () -> Unit = {}
    var onCompleted: () -> Unit = {}
    var onPrevious: () -> Unit = {}
    var onActionClicked: (Story) -> Unit = {}
    var onUserInteracted: (StoryGroup, Story, StoryComponent) -> Unit = { _, _, _ -> }

    private val root = LayoutInflater.from(context).inflate(R.layout.st_story_page, this, false) as RelativeLayout
    private val mediaFrame: FrameLayout = root.findViewById(R.id.st_media)
    private val layerFrame: FrameLayout = root.findViewById(R.id.st_layers)
    private val progressRow: LinearLayout = root.findViewById(R.id.st_progress)
    private val header: View = root.findViewById(R.id.st_header)
    private val headerIcon: ImageView = root.findViewById(R.id.st_header_icon)
    private val headerTitle: TextView = root.findViewById(R.id.st_header_title)
    private val seekView = IvodSeekView(root.findViewById(R.id.st_ivod), peltedorTracker)
    private val pageHolder = StoryPageHolder(context, root, repository, styles)
    private val touchController = TouchController(root)
    private var group: PeltedorGroupItem? = null
    private var layers: StoryLayerPresenterHolder? = null
    private var index = 0
    private var media: BasePeltedorView? = null
    private val ticker = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            val item = storyItem ?: return
            // A tick still queued after a pause or a group change exits here without posting
            // again, which ends the chain.
            if (state != State.Started) return
            // Progress is counted per mille of the duration: at 5000 ms each tick adds 10, and
            // after 100 ticks the bar is full. A duration of 0 counts as 1, so the first tick
            // moves on. The player's time updates also set currentTime, and the tick adds to the
            // last position reported.
            item.currentTime += TICK_MILLIS
            (progressRow.getChildAt(index) as? ProgressBar)?.progress = (item.currentTime * 1000 / item.duration.coerceAtLeast(1)).toInt()
            layers?.updateLayerItems(item.currentTime, item.duration)
            // Reaching the duration advances as if the story ran out, so no NextClicked event is
            // sent.
            if (item.currentTime >= item.duration) onNextClick(false) else ticker.postDelayed(this, TICK_MILLIS)
        }
    }

    init {
        addView(root)
        pageHolder.onSuccess = BufferingFinishedCallback(PresenterCallback(this))
        pageHolder.onBufferStart = PauseReference(this)
        pageHolder.onBufferEnd = ResumeReference(this)
        pageHolder.onPrepared = {}
        pageHolder.onCompleted = {}
        // A null position from the player reads as 0.
        pageHolder.onTimeUpdated = { position, _ -> storyItem?.currentTime = position ?: 0L }
        pageHolder.onSessionTimeUpdated = { time -> storyItem?.sessionTime = time ?: 0L }
        pageHolder.onReplayClick = ResumeCallbackReference(this)
        pageHolder.onNextClick = NextClickAction(this)
        pageHolder.storyListener = { _, item -> onActionClicked(item.toStory()) }
        root.findViewById<View>(R.id.st_header_close).setOnClickListener { dismiss() }
        touchController.onSwipeHorizontal = PauseIfStartedReference(this)
        // Posting defers the dismiss until the current touch event has been handled.
        touchController.onSwipeDownComplete = { post(PullDownDismissTask(this)) }
        touchController.onSwipeDownCancel = SwipeDownCancelReference(this)
        touchController.onSwipeDownMove = SwipeDownMoveFunctionRef(this)
        touchController.onSwipeUp = { onSwipeUp() }
        touchController.onNextClick = NextClickAction(this)
        touchController.onPreviousClick = { onPreviousClick() }
        touchController.onSeekBackward = { seekView.seekState?.showBackward(); seekView.show(); media?.onShow() }
        touchController.onSeekForward = { seekView.seekState?.showForward(); seekView.show(); media?.onHide() }
        // INVISIBLE hides the header but keeps its space, so the page does not shift.
        touchController.onToggleControls = { header.visibility = if (header.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE }
        touchController.onPause = PauseIfStartedReference(this)
        touchController.onResume = ResumeReference(this)
        touchController.onUserTouchEnded = {}
    }

    /** Shows the group from its first unseen story; the page plays once it is on screen. */
    fun bind(group: PeltedorGroupItem) {
        this.group = group
        touchController.peltedorGroupItem = group
        seekView.peltedorGroupItem = group
        // For Vod groups, the seek view is hidden but keeps its space; for other groups, GONE
        // takes it out of the layout.
        seekView.layout.visibility = if (group.type == GroupType.Vod) View.INVISIBLE else View.GONE
        layers = StoryLayerPresenterHolder(context, layerFrame, group, peltedorTracker).apply {
            // The progress shows one segment per story; the parts of timed layers are not marked.
            onMetadataPartsReady = {}
            // The event is always sent. The app's listener hears only when the layer gives a
            // component and a story is loaded.
            onUserReaction = { type, component, data ->
                EventSendAction(PresenterCallback(this@PeltedorPresenter))(type, data)
                val story = storyItem
                if (component != null && story != null) onUserInteracted(group.toStoryGroup(), story.toStory(), component)
            }
            onInteractionStarted = PauseReference(this@PeltedorPresenter)
            onInteractionEnded = ResumeCallbackReference(this@PeltedorPresenter)
            // A button layer's own link replaces the story's action URL before the click is
            // handled, so the item keeps that URL afterwards.
            onUserActionClick = { item ->
                (item.peltedorLayer as? PeltedorButtonActionLayer)?.actionUrl?.let { storyItem?.media?.actionUrl = it }
                clickAction()
            }
        }
        progressRow.removeAllViews()
        // There is one bar per story. Weight 1 gives equal widths, and max 1000 makes progress
        // count per mille.
        group.stories.forEach { _ ->
            progressRow.addView(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 1000 },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f).apply { marginEnd = 4 })
        }
        refreshHeader()
        show(group.getSelectedStoryIndex())
    }

    fun selectedGroup(): PeltedorGroupItem? = group

    /**
     * Throws before the first bind, when there is no holder yet.
     */
    fun layerHolder(): StoryLayerPresenterHolder = layers!!

    /** The group's icon and title over the story. */
    fun refreshHeader() {
        val group = group ?: return
        headerTitle.text = group.title
        Glide.with(context.applicationContext).load(group.mediaHost + group.iconImageUrl)
            .apply(RequestOptions.circleCropTransform()).into(headerIcon)
    }

    /** Loads story i of the group; it starts when its media is ready and the page is on screen. */
    fun show(i: Int) {
        val group = group ?: return
        // Stopping the tick and resetting the old media first keeps the previous story from
        // advancing or playing over the new one. i must be a valid index into the group's stories.
        ticker.removeCallbacks(tick)
        media?.reset()
        layerFrame.removeAllViews()
        index = i
        pageHolder.group = group
        pageHolder.selectedIndex = i
        val item = group.stories[i]
        storyItem = item
        item.currentTime = 0
        // Bars before i are full and the rest are empty: showing story 2 of 4 fills bars 0 and 1.
        for (k in 0 until progressRow.childCount) {
            (progressRow.getChildAt(k) as ProgressBar).progress = if (k < i) 1000 else 0
        }
        state = State.Buffering
        // A Vod group always uses the player view, whatever the story's type. Images, and any type
        // not matched above, use the placeholder view.
        val view = when {
            group.type == GroupType.Vod -> pageHolder.playerView
            item.type == StoryType.Video -> pageHolder.mediaView
            item.type == StoryType.Native -> pageHolder.contentView
            else -> pageHolder.placeholderView
        }
        // The frame is rebuilt only when the view changes, so consecutive stories of one kind
        // reuse the same view. Its callbacks are set again on every call.
        if (view !== media) {
            mediaFrame.removeAllViews()
            mediaFrame.addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            media = view
        }
        view.onSuccess = PageAdvanceHandler(pageHolder)
        view.onFail = LoadFailureHandler(PresenterCallback(this))
        view.onTouch = { event -> event?.let { touchController.touchHandler.onTouchEvent(it) } }
        pageHolder.loadingView.show()
        view.load(group, item)
    }

    /** Plays the loaded story: it counts as seen from now. */
    fun start() {
        // Each call sends a Viewed event. The group counts as seen once all of its stories are.
        val item = storyItem ?: return
        val group = group ?: return
        state = State.Started
        item.hasSeen = true
        group.latestPeltedorItem = item
        group.hasSeen = group.stories.all { it.hasSeen }
        peltedorTracker.sendEvent(StoryEventType.Viewed, group, item)
        HeaderRefreshAction(PresenterCallback(this))()
        media?.resume()
        // Removing before posting leaves a single tick chain running.
        ticker.removeCallbacks(tick)
        ticker.postDelayed(tick, TICK_MILLIS)
    }

    fun pause() {
        if (state != State.Started) return
        state = State.Paused
        ticker.removeCallbacks(tick)
        media?.pause()
    }

    fun resume() {
        // A Loaded story goes through start, so it is marked seen and its Viewed event is sent.
        if (state == State.Loaded && isVisible) return start()
        // Resuming neither sends Viewed again nor resets the story's time.
        if (state != State.Paused) return
        state = State.Started
        media?.resume()
        ticker.postDelayed(tick, TICK_MILLIS)
    }

    /** The next story, or the next group after the last one. */
    fun onNextClick(fromUser: Boolean) {
        val group = group ?: return
        // A user tap sends NextClicked before Completed; running out of time sends only Completed.
        if (fromUser) peltedorTracker.sendEvent(StoryEventType.NextClicked, group, storyItem)
        peltedorTracker.sendEvent(StoryEventType.Completed, group, storyItem)
        // After the last story the page pauses before handing over, so its tick stops while the
        // next group takes the screen.
        if (index + 1 < group.stories.size) show(index + 1) else {
            pause()
            onCompleted()
        }
    }

    fun onPreviousClick() {
        peltedorTracker.sendEvent(StoryEventType.PreviousClicked, group, storyItem)
        // At the first story, the previous group is asked for instead.
        if (index > 0) show(index - 1) else onPrevious()
    }

    /**
     * The page pauses on every move. A cancelled drag resumes only if the story is now Paused, or
     * is Loaded and on screen.
     */
    fun onSwipeDownMove(offset: Float) {
        pause()
        onSwipeDown(offset)
    }

    fun onSwipeDownCancel() {
        onSwipeDownCanceled()
        resume()
    }

    /** Swiping up follows the story's action, the swipe layer's link first. */
    private fun onSwipeUp() {
        val item = storyItem ?: return
        // The first swipe layer with a link overrides the story's action URL and stays written on
        // the item. With no link at all, the swipe does nothing.
        item.media.layers?.firstNotNullOfOrNull { (it?.peltedorLayer as? PeltedorSwipeActionLayer)?.actionUrl }
            ?.let { item.media.actionUrl = it }
        if (item.media.actionUrl != null) clickAction()
    }

    private fun clickAction() {
        val item = storyItem ?: return
        val group = group ?: return
        peltedorTracker.sendEvent(StoryEventType.ActionClicked, group, item)
        // The ActionClicked event goes out before StoryClickAction runs.
        StoryClickAction(item, group, pageHolder)()
    }

    /** The page came on screen: it plays its story (again, after a group change). */
    fun onShown() {
        isVisible = true
        when (state) {
            // A page reset by prepareForGroupChange reloads the story at its last index here.
            // Buffering and Started need nothing.
            State.Initial -> show(index)
            State.Loaded, State.Paused -> resume()
            else -> Unit
        }
    }

    /** Leaves the group as it is before the pages scroll: nothing plays until it is shown again. */
    fun prepareForGroupChange() {
        isVisible = false
        ticker.removeCallbacks(tick)
        media?.pause()
        // Resetting to Initial makes the next onShown load the story again rather than resume it.
        state = State.Initial
    }

    fun dismiss() {
        // Stopping the tick before onDismissed keeps the story from moving on after the viewer
        // closes.
        ticker.removeCallbacks(tick)
        media?.reset()
        onDismissed()
    }

    /**
     * Every touch on the page goes to the touch controller, and its result is returned.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = touchController.touchHandler.onTouchEvent(event)

    override fun onDetachedFromWindow() {
        // Stopping the tick on detach keeps the main-thread handler from running it for a page
        // that is off the window.
        ticker.removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    private companion object {
        /**
         * Stories end on these 50 ms steps, so a duration that is not a multiple of 50 ends at the
         * first tick past it.
         */
        const val TICK_MILLIS = 50L
    }
}
