/*
 * Shows the time left until the layer's end time, plus a bell for setting a reminder. The first
 * measure in which placeInFrame succeeds paints the background and bell icons and starts tick.
 * tick rewrites the item text every second on the main looper until nothing is left. Detaching
 * cancels pending ticks, and reattaching restarts them once the layer has been placed. Reminders
 * are stored in shared preferences keyed by layer id, so a lit bell survives across stories and
 * new views.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.peltedor.presenter.layers.ConfettiLaunchRunnable
import app.peltedor.presenter.layers.TwoDigitFormatter
import app.peltedor.presenter.layers.UidPropertySetter
import app.peltedor.presenter.layers.ViewClickListener
import app.peltedor.tracking.StoryEventType
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.data.ButtonComponent
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorLayerItem
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.json
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.ParticleSystem

/**
 * A countdown layer: its title, the days, hours, minutes and seconds left (ticking each second) and
 * a bell that sets a reminder for the end, kept per layer, with a burst of confetti.
 */
internal class ButtonComponentView(context: Context) : FrameLayout(context) {
    enum class CornerType { ALL, TOP, BOTTOM }

    lateinit var peltedorLayer: ButtonComponent
    lateinit var layerItem: PeltedorLayerItem
    var peltedorItem: PeltedorItem? = null
    var groupId: Int? = null
    var onUserReaction: ((StoryEventType, StoryComponent?, JsonObject) -> Unit)? = null
    lateinit var countDownTitleTypeface: Typeface

    /** Cleared for each new layer; set once the view is placed in the story. */
    var fitContent = false
    /**
     * A scale of 2 gives 24.
     */
    val itemTextSize get() = 20f + 2f * peltedorLayer.scale

    val rootLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(24, 16, 24, 16) }
    val backgroundView = View(context)
    val titleView = TextView(context)
    val dotView = ImageView(context)
    val spacerView = View(context)
    val itemLayout = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    val secondaryView = ImageView(context)
    private val itemText = TextView(context)
    var konfettiView: KonfettiView? = null
    var particleSystem: ParticleSystem? = null

    private val ticker = Handler(Looper.getMainLooper())
    /**
     * Keyed by layer id; true means that layer's reminder is set.
     */
    private val preferences: SharedPreferences by lazy { context.getSharedPreferences("stryly-countdown-reminders", Context.MODE_PRIVATE) }

    init {
        addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(rootLayout)
        rootLayout.addView(LinearLayout(context).apply {
            addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(dotView)
        })
        rootLayout.addView(spacerView, LinearLayout.LayoutParams(1, 12))
        rootLayout.addView(itemLayout)
        itemLayout.addView(itemText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        itemLayout.addView(secondaryView)
        secondaryView.setOnClickListener(ViewClickListener(this))
    }

    fun itemTextView(): TextView = itemText

    /**
     * A 21-character title gives true, and a 20-character one gives false.
     */
    fun hasSmallTitle() = peltedorLayer.title.length > 20

    private fun reminderSet() = preferences.getBoolean(layerItem.layerId, false)

    /** The bell, lit once a reminder is set. */
    fun dotResourceId() = if (reminderSet()) android.R.drawable.star_big_on else android.R.drawable.ic_lock_idle_alarm

    /** Shown while the countdown runs. */
    fun isDotVisible() = peltedorLayer.endTime > System.currentTimeMillis()

    fun createCornerBackground(corner: CornerType, color: Int, radius: Float): Drawable = GradientDrawable().apply {
        setColor(color)
        // GradientDrawable takes x and y radii for top-left, top-right, bottom-right and
        // bottom-left in that order. TOP therefore rounds only the upper two corners, and BOTTOM
        // only the lower two.
        cornerRadii = when (corner) {
            CornerType.ALL -> FloatArray(8) { radius }
            CornerType.TOP -> floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            CornerType.BOTTOM -> floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
        }
    }

    /** Sets the reminder (once) and celebrates it; told to the listener as a reaction. */
    fun onReminderClick() {
        // A layer already reminded gets no second reaction and no second burst of confetti.
        if (reminderSet()) return
        preferences.edit().putBoolean(layerItem.layerId, true).apply()
        secondaryView.setImageResource(dotResourceId())
        onUserReaction?.invoke(StoryEventType.CountDownReminderSet, StoryComponent(layerItem.layerId), json(UidPropertySetter(this)))
        // Without a FrameLayout parent the reminder is still stored and reported; only the
        // confetti is skipped.
        val frame = parent as? FrameLayout ?: return
        // The confetti view is created once, covers the whole parent frame, and is reused by later
        // clicks.
        konfettiView = konfettiView ?: KonfettiView(context).also { frame.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        post(ConfettiLaunchRunnable(this))
    }

    private val tick = object : Runnable {
        override fun run() {
            // Whole seconds left, never negative.
            val left = ((peltedorLayer.endTime - System.currentTimeMillis()) / 1000).coerceAtLeast(0)
            // 90061 seconds splits into 1 day, 1 hour, 1 minute and 1 second.
            itemText.text = listOf(left / 86400, left / 3600 % 24, left / 60 % 60, left % 60)
                .joinToString(" : ") { TwoDigitFormatter(it.toInt()) }
            // Stops rescheduling at zero, so an ended countdown stays at zeros.
            if (left > 0) ticker.postDelayed(this, 1000)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Styling and the first tick wait until placement succeeds, then happen only once per
        // layer.
        if (fitContent || !placeInFrame(peltedorLayer.x, peltedorLayer.y, peltedorLayer.w, peltedorLayer.rotation)) return
        fitContent = true
        backgroundView.background = createCornerBackground(CornerType.ALL, peltedorLayer.backgroundColor().color, 24f)
        dotView.setImageResource(dotResourceId())
        secondaryView.setImageResource(dotResourceId())
        itemLayout.animate().alpha(1f).setDuration(400)
        tick.run()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only an already placed layer restarts ticking here; before placement, onMeasure starts
        // it.
        if (fitContent) tick.run()
    }

    override fun onDetachedFromWindow() {
        // A null token removes every pending tick, so no update runs while the view is detached.
        ticker.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
