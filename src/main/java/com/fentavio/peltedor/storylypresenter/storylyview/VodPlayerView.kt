/*
 * Plays one HLS video story item with ExoPlayer, stacking a thumbnail, a texture surface sized to
 * the video's aspect ratio, and a post-playback overlay with replay and next buttons. load builds
 * the player and turns its state changes into the buffer, success, completion and failure
 * callbacks, while the timer handler drives the progress task. When playback ends, the overlay
 * appears and onNextClicked(false) fires two seconds later through the main handler, unless
 * replay, next or reset cancels it first. reset tears down the player and state so load can run
 * again, and the playback controls act only while a player exists.
 */
package com.fentavio.peltedor.storylypresenter.storylyview

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.peltedor.presenter.playback.PlayerImageListener
import app.peltedor.presenter.playback.TimeUpdateTask
import com.valrizo.selrozo.R
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.video.VideoListener
import kotlin.math.min

@SuppressLint("ViewConstructor")
internal class VodPlayerView(context: Context) : BasePeltedorView(context) {

    /**
     * The handlers and the progress task are created lazily on first use; reset also calls .value
     * on them, so it creates them if nothing used them before.
     */
    internal val timerHandler = lazy { TimerHandlerSupplier() }
    /**
     * The progress task receives this view; it is posted 200 ms after READY and removed when READY
     * follows buffering, when playback ends and in reset.
     */
    private val progressRunnable = lazy { TimeUpdateTask(this) }
    private val mainHandler = lazy { MainHandlerSupplier() }
    /**
     * Shown in black beneath the video until the first frame renders, then faded out.
     */
    internal val thumbnailView = ImageView(context).apply {
        setBackgroundColor(Color.BLACK)
        isEnabled = false
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
    /**
     * Its measured size follows videoWidth and videoHeight through
     * AspectRatioTextureView.onMeasure.
     */
    private val videoSurface = AspectRatioTextureView(context).apply {
        isEnabled = false
    }
    private val postScreen = VodPostScreenView(context)

    /**
     * A new player is created in each load, and reset releases it and sets it to null; every other
     * method goes through a null-safe call.
     */
    internal var player: SimpleExoPlayer? = null
    private var cache: SimpleCache? = null

    private var playbackPosition: Long = 0L

    /** Time played since the story opened, counted while playing (the iVOD session time). */
    internal var sessionTime: Long = 0L

    /**
     * -1 means the size is unknown; only the first onVideoSizeChanged after construction or reset
     * records a size, and later size changes are ignored.
     */
    private var videoWidth: Int = -1
    private var videoHeight: Int = -1

    /**
     * Last state seen by the listener; the READY and BUFFERING branches compare against it to tell
     * first readiness apart from recovery after a stall.
     */
    private var playerState: Int = Player.STATE_IDLE

    /**
     * These callbacks must be assigned before the player reports state changes, because invoking
     * an unset lateinit property throws.
     */
    internal lateinit var onBufferEnd: () -> Unit
    internal lateinit var onBufferStart: () -> Unit
    internal lateinit var onCompleted: () -> Unit

    internal lateinit var onReplayClicked: () -> Unit
    /**
     * Receives true when the user taps next and false when the automatic advance fires after
     * playback ends.
     */
    internal lateinit var onNextClicked: (isStoryChange: Boolean) -> Unit

    internal var onTimeUpdated: ((Long, Long) -> Unit)? = null
    internal var onSessionTimeUpdated: ((Long) -> Unit)? = null

    /**
     * Children are drawn in the order they are added, so the post screen sits above the video and
     * the video sits above the thumbnail.
     */
    init {
        addView(
            thumbnailView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            ).apply { addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE) }
        )
        addView(
            videoSurface,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            ).apply { addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE) }
        )
        addView(
            postScreen,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            ).apply { addRule(RelativeLayout.CENTER_IN_PARENT) }
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Delegates to the inherited onTouch callback when it is set, and falls back to default
        // handling only when it is null.
        return onTouch?.invoke(motionEvent) ?: super.onTouchEvent(motionEvent)
    }

    override fun load(peltedorGroupItem: PeltedorGroupItem, peltedorItem: PeltedorItem) {
        // The thumbnail is optional; its URL is appended to the group's mediaHost, and
        // PlayerImageListener is given this view to react to the image load.
        peltedorItem.media.thumbnailUrl?.let { thumbnailUrl ->
            Glide.with(context.applicationContext)
                .load(peltedorGroupItem.mediaHost + thumbnailUrl)
                .transition(DrawableTransitionOptions.withCrossFade(100.toInt()))
                .listener(
                    PlayerImageListener(this@VodPlayerView)
                )
                .into(thumbnailView)
        }

        // Overwrites the player reference; reset releases the previous player, so it belongs
        // before each new load.
        player = SimpleExoPlayer.Builder(context).build()

        val userAgent = "Peltedor/1.9.1 " +
                "(Linux;Android ${Build.VERSION.RELEASE}) Player/2.11.8"
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
        // The media URL is mediaHost followed by the item's path, loaded as HLS through a data
        // source that sends the user agent above.
        val videoSource: MediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
            Uri.parse(peltedorGroupItem.mediaHost + peltedorItem.media.url)
        )
        player?.volume = 1f
        player?.prepare(videoSource)
        player?.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        // First READY reports the duration and starts the progress updates;
                        // a READY after buffering ends the buffering.
                        if (playerState == Player.STATE_BUFFERING) {
                            onBufferEnd.invoke()
                            // Removing the task first keeps at most one pending progress task, so
                            // repeated stalls do not stack updates.
                            timerHandler.value.removeCallbacks(progressRunnable.value)
                            timerHandler.value.postDelayed(progressRunnable.value, 200L)
                        } else if (playerState == Player.STATE_IDLE) {
                            // The duration goes to the inherited onSuccess; a READY that follows
                            // another READY falls through both branches and does nothing.
                            onSuccess?.invoke(player?.contentDuration, true)
                            timerHandler.value.postDelayed(progressRunnable.value, 200L)
                        }
                    }
                    Player.STATE_BUFFERING -> {
                        // Only a stall during playback counts, so the initial IDLE to BUFFERING
                        // step does not call onBufferStart.
                        if (playerState == Player.STATE_READY) {
                            onBufferStart.invoke()
                        }
                    }
                    Player.STATE_ENDED -> {
                        // Stops progress updates, shows the overlay, and schedules the automatic
                        // advance in 2000 ms; replay, next and reset cancel it by clearing the
                        // main handler.
                        timerHandler.value.removeCallbacks(progressRunnable.value)
                        onCompleted.invoke()
                        postScreen.visibility = View.VISIBLE

                        mainHandler.value.postDelayed(
                            {
                                onNextClicked.invoke(false)
                            },
                            2000L
                        )
                    }
                }

                // Stored after the when block so each branch above compares against the previous
                // state.
                playerState = playbackState
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                // Errors only notify the inherited onFail; the player stays as it is until reset.
                onFail?.invoke()
            }
        })

        player?.addVideoListener(object : VideoListener {
            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                if (videoWidth == -1 || videoHeight == -1) {
                    videoWidth = width
                    videoHeight = height
                    videoSurface.requestLayout()
                }
            }

            override fun onRenderedFirstFrame() {
                // Fades the thumbnail out over 200 ms, then hides it and restores alpha to 1 so it
                // is opaque the next time it is shown.
                thumbnailView.animate().alpha(0.00f).setDuration(200L)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            thumbnailView.visibility = View.GONE
                            thumbnailView.alpha = 1f
                        }
                    })
            }
        })

        player?.setVideoTextureView(videoSurface)
    }

    override fun pause() {
        // Keeps the player and its position; resume sets playWhenReady back to true.
        player?.playWhenReady = false
    }

    override fun reset() {
        timerHandler.value.removeCallbacks(progressRunnable.value)
        // Passing null clears every pending callback on the main handler, including the automatic
        // advance.
        mainHandler.value.removeCallbacksAndMessages(null)

        if (player?.isPlaying == true) {
            player?.stop()
        }

        cache?.release()
        cache = null

        player?.release()
        player = null
        // Clearing the size lets the next video's first size report take effect, and it sends the
        // texture view back to default measuring.
        videoWidth = -1
        videoHeight = -1

        playbackPosition = 0L
        sessionTime = 0L
        postScreen.visibility = View.GONE
        // Returning to IDLE makes the next READY count as first readiness, so the duration is
        // reported again.
        playerState = Player.STATE_IDLE
    }

    override fun resume() {
        player?.playWhenReady = true
    }

    override fun onShow() {
        player?.apply {
            // Steps back 10 seconds, floored at 0; at 4000 ms it seeks to 0.
            player?.seekTo(kotlin.math.max(currentPosition - 10 * 1000, 0L))
        }
    }

    override fun onHide() {
        player?.apply {
            // Skips ahead 10 seconds, capped at the duration; at 55000 ms of 60000 ms it seeks to
            // 60000.
            player?.seekTo(kotlin.math.min(currentPosition + 10 * 1000, duration))
        }
    }

    override fun onIndexChanged(index: Int) {
        player?.apply {
            // Treats index as a percentage of the duration: index 25 on an 80000 ms video seeks to
            // 20000 ms.
            player?.seekTo(((index * 0.01) * duration).toLong())
        }
    }

    /**
     * Overlay shown when playback ends; as an inner class, its buttons reach the outer player,
     * handlers and callbacks.
     */
    inner class VodPostScreenView(context: Context) : RelativeLayout(context) {

        /**
         * Created on first lookup, it maps view ids to children so repeated lookups skip
         * findViewById.
         */
        private var viewCache: HashMap<Int, View>? = null

        init {
            // Stays hidden until STATE_ENDED makes it visible.
            visibility = View.GONE

            setBackgroundColor(Color.parseColor("#B3000000"))

            addView(
                View.inflate(context, R.layout.st_vod_post_screen, null),
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    addRule(CENTER_IN_PARENT)
                }
            )

            // Replay cancels the automatic advance before rewinding to 0 and playing, so the
            // pending onNextClicked(false) cannot fire afterwards.
            findCachedView(R.id.st_vod_replay).setOnClickListener {

                onReplayClicked.invoke()

                mainHandler.value.removeCallbacksAndMessages(null)

                visibility = View.GONE
                player?.seekTo(0L)
                player?.playWhenReady = true
            }

            findCachedView(R.id.st_vod_next).setOnClickListener {
                // Cancels the pending automatic advance so onNextClicked fires only once, with
                // true.
                mainHandler.value.removeCallbacksAndMessages(null)

                onNextClicked.invoke(true)
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // The button labels are set again from string resources on every measure pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            (findCachedView(R.id.st_vod_replay) as TextView).text =
                context.resources.getString(R.string.st_vod_replay_button_text)

            (findCachedView(R.id.st_vod_next) as TextView).text =
                context.resources.getString(R.string.st_vod_next_button_text)
        }

        @SuppressLint("UseSparseArrays")
        private fun findCachedView(resId: Int): View {
            if (viewCache == null) viewCache = HashMap()

            return viewCache?.let { viewCache ->
                viewCache[resId] ?: findViewById<View>(resId).also { viewCache[resId] = it }
            } ?: findViewById(resId)
        }
    }

    inner class AspectRatioTextureView(context: Context) : TextureView(context) {
        // Sizes the surface to the video's aspect ratio once the video size is known.
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Until a video size is known, or after reset clears it, the default measurement
            // applies.
            if (videoWidth <= 0 || videoHeight <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            } else {
                // The bounds are the size offered by the parent, limited to the screen size.
                val maxWidth = min(
                    MeasureSpec.getSize(widthMeasureSpec),
                    context.resources.displayMetrics.widthPixels
                )

                val maxHeight = min(
                    MeasureSpec.getSize(heightMeasureSpec),
                    context.resources.displayMetrics.heightPixels
                )

                val width: Int
                val height: Int
                // Fits the video inside the bounds and keeps its aspect ratio. For a 1920x1080
                // video in 1080x2000 bounds, 1080*1080/1920 = 607.5, which is at most 2000, so the
                // view measures 1080x607. For a 1080x1920 video in 1080x1800 bounds,
                // 1080*1920/1080 = 1920, which exceeds 1800, so the width becomes 1800*1080/1920 =
                // 1012 and the height 1800.
                if (maxWidth * (videoHeight / videoWidth.toDouble()) <= maxHeight) {
                    height = (maxWidth * (videoHeight / videoWidth.toDouble())).toInt()
                    width = maxWidth
                } else {
                    width = (maxHeight * (videoWidth / videoHeight.toDouble())).toInt()
                    height = maxHeight
                }

                setMeasuredDimension(
                    width,
                    height
                )
            }
        }
    }
}
