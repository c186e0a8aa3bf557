/*
 * Plays a story video through MediaPlayer on a texture view layered over a thumbnail image. Load
 * starts the thumbnail with Glide and prepares the player asynchronously from the media host
 * joined to the item URL. When the player is prepared, onSuccess receives the duration; errors go
 * to onFail and buffering events to onBufferStart and onBufferEnd. The player draws on a Surface
 * wrapped around the texture whenever the texture is available, and the video size, once known,
 * drives AspectTextureView's measuring. Reset removes every listener, releases the player and
 * surface and clears the size, so load must run again before resume can play anything.
 */
package com.fentavio.peltedor.storylypresenter.storylyview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.peltedor.presenter.playback.ImageReadyListener
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

internal class VideoPeltedorView(context: Context) : BasePeltedorView(context) {

    /**
     * A new player is created on each load, and reset releases it and sets this to null. While it
     * is null, pause and resume do nothing.
     */
    var mediaPlayer: MediaPlayer? = null

    private var surface: Surface? = null

    private val textureView: AspectTextureView by lazy {
        AspectTextureView(context).apply {
            isEnabled = false
        }
    }

    /**
     * The thumbnail shows beneath the texture until video rendering starts; FIT_CENTER keeps the
     * whole thumbnail visible.
     */
    internal val imageView: ImageView by lazy {
        ImageView(context).apply {
            setBackgroundColor(Color.BLACK)
            isEnabled = false
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    /**
     * -1 means the size is unknown, and AspectTextureView measures normally until both values are
     * positive.
     */
    private var videoWidth = -1
    private var videoHeight = -1

    /**
     * These must be assigned before any buffering info arrives, or reading them throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var onBufferStart: () -> Unit
    internal lateinit var onBufferEnd: () -> Unit

    init {
        // The image is added first, so the texture view added after it draws on top.
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        (imageView.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        imageView.layoutParams = imageView.layoutParams as RelativeLayout.LayoutParams

        addView(textureView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        (textureView.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        textureView.layoutParams = textureView.layoutParams as RelativeLayout.LayoutParams

        videoWidth = -1
        videoHeight = -1
    }

    override fun load(storyGroup: PeltedorGroupItem, storyItem: PeltedorItem) {
        storyItem.media.thumbnailUrl?.let {
            val thumbnailUrl = storyGroup.mediaHost + storyItem.media.thumbnailUrl
            thumbnailUrl?.let {
                Glide.with(context.applicationContext)
                    .load(thumbnailUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .listener(ImageReadyListener(this))
                    .into(imageView)
            }
        }

        mediaPlayer = MediaPlayer().apply {
            setVolume(1f, 1f)
        }
        mediaPlayer?.apply {
            setDataSource(storyGroup.mediaHost + storyItem.media.url)
            setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mp: MediaPlayer) {
                    // MediaPlayer reports duration in milliseconds, so a 15-second clip yields
                    // 15000.
                    onSuccess?.invoke(mp.duration.toLong(), true)

                    // A size of 0 means it is not yet known, so the first size-change callback
                    // supplies it instead.
                    if (mediaPlayer?.videoWidth == 0 || mediaPlayer?.videoHeight == 0) {
                        mediaPlayer?.setOnVideoSizeChangedListener(object : MediaPlayer.OnVideoSizeChangedListener {

                            override fun onVideoSizeChanged(
                                mp: MediaPlayer?,
                                width: Int,
                                height: Int
                            ) {
                                // Only the first reported size is kept, and the listener then
                                // removes itself below.
                                if (this@VideoPeltedorView.videoWidth != -1 && this@VideoPeltedorView.videoHeight != -1) return

                                this@VideoPeltedorView.videoWidth = width
                                this@VideoPeltedorView.videoHeight = height
                                textureView.requestLayout()
                                mediaPlayer?.setOnVideoSizeChangedListener(null)
                            }
                        })
                    } else {
                        this@VideoPeltedorView.videoWidth = mediaPlayer?.videoWidth ?: -1
                        this@VideoPeltedorView.videoHeight = mediaPlayer?.videoHeight ?: -1
                        textureView.requestLayout()
                    }
                }
            })
            setOnErrorListener(object : MediaPlayer.OnErrorListener {
                override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                    onFail?.invoke()
                    // Returning true marks the error handled, so MediaPlayer does not go on to
                    // call a completion listener.
                    return true
                }
            })
            setOnInfoListener(object : MediaPlayer.OnInfoListener {
                override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                    when (what) {
                        MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                            onBufferStart()
                        }
                        MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                            onBufferEnd()
                        }
                        MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                            // The thumbnail fades out over 200 ms once the first frame renders. It
                            // is then hidden and its alpha restored to 1 for later reuse.
                            imageView.animate().alpha(0f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator?) {
                                    imageView.visibility = INVISIBLE
                                    imageView.alpha = 1f
                                }
                            })
                        }
                    }
                    return false
                }
            })
            // Preparation runs asynchronously, and onPrepared fires later on the player's callback
            // thread.
            prepareAsync()
        }

        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, p1: Int, p2: Int) {
                // Any surface from an earlier texture is released before the new one is wrapped.
                surface?.release()
                surface = Surface(surfaceTexture)
                mediaPlayer?.setSurface(surface)
            }

            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                mediaPlayer?.setSurface(null)
                surface?.release()
                surface = null
                // Returning true lets TextureView release the SurfaceTexture, now that the player
                // no longer draws on it.
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
            }
        }
        // If the texture already exists, the listener set above would not be told, so it is called
        // directly.
        textureView.surfaceTexture?.let {
            textureView.surfaceTextureListener?.onSurfaceTextureAvailable(it, textureView.width, textureView.height)
        }
    }

    override fun pause() {
        mediaPlayer?.pause()
    }

    override fun reset() {
        // The listeners come off first, so no callback from the dying player reaches this view.
        mediaPlayer?.setOnPreparedListener(null)
        mediaPlayer?.setOnErrorListener(null)
        mediaPlayer?.setOnVideoSizeChangedListener(null)
        mediaPlayer?.setOnInfoListener(null)
        textureView.surfaceTextureListener = null
        // Stop runs only while playing; reset then returns the player to idle from any state
        // before release.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
        surface?.release()
        surface = null
        // The size goes back to unknown, so the texture measures normally until the next video
        // reports its size.
        videoWidth = -1
        videoHeight = -1
    }

    override fun resume() {
        mediaPlayer?.start()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val result = onTouch?.invoke(event)
        if (result != null) {
            return result
        }
        return super.onTouchEvent(event)
    }


    /**
     * This is an inner class so that onMeasure can read the outer view's videoWidth and
     * videoHeight.
     */
    inner class AspectTextureView(context: Context): TextureView(context) {

        // Keeps the video's aspect ratio within the given and screen bounds once its size is known.
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            var preferredWidth: Int
            var preferredHeight: Int

            if (videoWidth > 0 && videoHeight > 0) {
                // Only the sizes of the measure specs are used; their modes are ignored.
                preferredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                preferredHeight = View.MeasureSpec.getSize(heightMeasureSpec);

                // Both bounds are capped at the display size, so the result never exceeds the
                // screen.
                preferredWidth =
                    Math.min(preferredWidth, context.resources.displayMetrics.widthPixels)
                preferredHeight =
                    Math.min(
                        preferredHeight,
                        context.resources.displayMetrics.heightPixels
                    )

                // The side that binds first is kept and the other follows the video ratio: 1080x1920
                // bounds with a 1920x1080 video give 1080x607.
                if (preferredWidth.toLong() * videoHeight <= preferredHeight.toLong() * videoWidth) {
                    preferredHeight =
                        (preferredWidth * (videoHeight.toDouble() / videoWidth.toDouble())).toInt()
                } else {
                    // Here height binds: 1080x1920 bounds with a 720x1920 video give 1920 * 720 /
                    // 1920 = 720 wide, so the result is 720x1920.
                    preferredWidth =
                        (preferredHeight * (videoWidth.toDouble() / videoHeight.toDouble())).toInt()
                }

                setMeasuredDimension(preferredWidth, preferredHeight)
            } else {
                // Without a known video size, the TextureView takes the size from the specs as
                // usual.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }
}
