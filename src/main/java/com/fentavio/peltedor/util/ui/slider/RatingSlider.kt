/*
 * Draws the slider in layers: the track with the average mark, then the rising particles, then the
 * emoji thumb on top. It also turns touches into progress. The down event claims the gesture and
 * runs the start steps. Each move sets progress from the finger's x and emits a particle. Up or
 * cancel sets the final progress and runs the stop steps with it. Both drawables call back into
 * this view, and verifyDrawable accepts them, so their own invalidations redraw it.
 */
package com.fentavio.peltedor.util.ui.slider

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import slider.drawable.GradientTrackDrawable
import slider.drawable.ParticleDrawable
import text.TextDrawable
import kotlin.random.Random

/**
 * The rating layer's slider: a gradient track filled up to the progress (0 to 1), the emoji riding
 * at the progress, and small emojis rising from it while the user drags. Once rated, a mark shows
 * the average of all ratings.
 */
class RatingSlider(context: Context) : View(context) {
    interface OnStartTrackingListener {
        fun onUserStartTracking()
    }

    interface OnStopTrackingListener {
        fun onUserStopTracking(value: Float)
    }

    private val track = GradientTrackDrawable().apply {
        startColor = Color.parseColor("#FFC107")
        endColor = Color.parseColor("#FF5722")
        barHeight = 16f
        cornerRadius = 8f
        basePaint.color = Color.parseColor("#33000000")
        callback = this@RatingSlider
    }
    private val particles = ParticleDrawable(context).apply { callback = this@RatingSlider }
    private var emoji = "\uD83D\uDE0D"
    private var degree = 0f
    private var startListener: OnStartTrackingListener? = null
    private var stopListener: OnStopTrackingListener? = null

    /** The rating view's own start and stop steps, run before the listeners. */
    internal var onTrackingStarted: (() -> Unit)? = null
    internal var onTrackingStopped: (() -> Unit)? = null

    var isUserSeekable = true
    var progress = 0f
        set(value) {
            // Clamped, so a finger past either end still gives a value in range. On a 400-pixel
            // view, x = 300 gives 0.75, x = -20 gives 0 and x = 450 gives 1.
            field = value.coerceIn(0f, 1f)
            track.progress = field
            invalidate()
        }

    /** Negative: no average to show yet. */
    var averageProgressValue = -1f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Only stores the angle, with no invalidate. The new angle shows on the next redraw and tilts
     * every particle emitted after it.
     */
    fun setDegree(degree: Float) {
        this.degree = degree
    }

    fun setEmoji(emoji: String) {
        this.emoji = emoji
        invalidate()
    }

    fun setStartTrackingListener(listener: OnStartTrackingListener) {
        startListener = listener
    }

    fun setStopTrackingListener(listener: OnStopTrackingListener) {
        stopListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is whatever size the parent's spec gives; height is a fixed 96 pixels whatever the
        // spec says.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 96)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        track.setBounds(0, 0, w, h)
        particles.setBounds(0, 0, w, h)
    }

    override fun onDraw(canvas: Canvas) {
        track.draw(canvas)
        if (averageProgressValue >= 0f) {
            canvas.drawCircle(averageProgressValue * width, height / 2f, 12f, track.basePaint)
        }
        particles.draw(canvas)
        val thumb = TextDrawable.create(context, emoji, 64f, degree)
        canvas.save()
        // The thumb travels over the width minus its own width, so at progress 1 it ends flush
        // with the right edge. With width 400 and a 64-wide thumb, x = 336.
        canvas.translate(progress * (width - thumb.intrinsicWidth), (height - thumb.intrinsicHeight) / 2f)
        thumb.draw(canvas)
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false when locked leaves the touch to the views behind.
        if (!isUserSeekable) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                onTrackingStarted?.invoke()
                startListener?.onUserStartTracking()
            }
            MotionEvent.ACTION_MOVE -> {
                progress = event.x / width
                emit()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                progress = event.x / width
                onTrackingStopped?.invoke()
                stopListener?.onUserStopTracking(progress)
            }
        }
        return true
    }

    /** One more emoji rising from the thumb, its size following the rating. */
    private fun emit() {
        particles.particles.add(ParticleDrawable.Particle(emoji).apply {
            x = progress * width
            y = height / 2f
            // Size grows linearly with progress. At 0.25 it is minSize plus a quarter of the span
            // up to maxSize.
            size = particles.minSize + (particles.maxSize - particles.minSize) * progress
            // nextInt's upper bound is exclusive, so the spread is -20 to 19 degrees around
            // degree.
            angle = degree + Random.nextInt(-20, 20)
        })
        // The frame callback is posted only while the drawable is not running, so a fast drag does
        // not stack callbacks.
        if (!particles.running) {
            particles.running = true
            Choreographer.getInstance().postFrameCallback(particles)
        }
    }

    override fun verifyDrawable(who: android.graphics.drawable.Drawable) = who === track || who === particles || super.verifyDrawable(who)
}
