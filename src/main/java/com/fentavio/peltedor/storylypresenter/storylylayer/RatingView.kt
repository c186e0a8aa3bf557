/*
 * Stacks a large emoji, the title, the rating slider and an average line vertically. The slider's
 * tracking start and stop go to handlers that are given this view. The first measure in which
 * placeInFrame succeeds sets the background and emoji. When a rating is stored for this layer id,
 * it also restores that rating on the slider, locks the slider and shows the average at once.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.peltedor.presenter.layers.InteractionEndHandler
import app.peltedor.presenter.layers.InteractionStartHandler
import app.peltedor.tracking.StoryEventType
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.data.ProductComponent
import com.fentavio.peltedor.util.ui.slider.RatingSlider
import com.valrizo.selrozo.R
import kotlinx.serialization.json.JsonObject
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * A rating layer: its title over the emoji slider. While the user drags, the story waits and the
 * emoji shows large; the rating given is kept per layer, reported, and answered with the average.
 */
internal class RatingView(context: Context) : LinearLayout(context) {
    lateinit var peltedorLayer: ProductComponent
    lateinit var peltedorLayerItem: PeltedorLayerItem
    var onUserReaction: ((StoryEventType, StoryComponent?, JsonObject) -> Unit)? = null
    var onUserInteractionStarted: () -> Unit = {}
    var onUserInteractionEnded: () -> Unit = {}
    lateinit var ratingTitleTypeface: Typeface
    lateinit var avgTypeface: Typeface

    /** Cleared for each new layer; set once the view is placed in the story. */
    var fitContent = false

    private val titleView = TextView(context).apply { gravity = Gravity.CENTER }
    val slider = RatingSlider(context)
    /**
     * Starts hidden at 40sp; showRating hides it again.
     */
    val overlayView = TextView(context).apply { gravity = Gravity.CENTER; visibility = View.GONE; setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f) }
    private val averageView = TextView(context).apply { gravity = Gravity.CENTER; visibility = View.GONE }
    /**
     * Keyed by layer id; the stored int is read back and divided by 100 to get slider progress.
     */
    val ratingSharedPreferences: SharedPreferences by lazy { context.getSharedPreferences("stryly-rating-results", Context.MODE_PRIVATE) }

    init {
        orientation = VERTICAL
        setPadding(24, 16, 24, 16)
        addView(overlayView)
        addView(titleView)
        addView(slider)
        addView(averageView)
        slider.onTrackingStarted = InteractionStartHandler(this)
        slider.onTrackingStopped = InteractionEndHandler(this)
    }

    fun ratingTitleView(): TextView = titleView

    fun ratingSlider(): RatingSlider = slider

    /**
     * The layer average is on a 0 to 100 scale; 75 gives 0.75 for the slider.
     */
    fun averageProgress() = peltedorLayer.average / 100f

    /**
     * Rounds up: progress 0.734 gives 73.4, which becomes 74.
     */
    fun getSelectedValue() = ceil(slider.progress * 100).roundToInt()

    /** Hides the large emoji and tells the user's rating with the average. */
    fun showRating(value: Int) {
        overlayView.visibility = View.GONE
        // Marks the average on the slider.
        slider.averageProgressValue = averageProgress()
        averageView.typeface = avgTypeface
        averageView.setTextColor(titleView.currentTextColor)
        // Both the user's value and the layer average are formatted into the string resource.
        averageView.text = context.getString(R.string.st_rating_average, value, peltedorLayer.average)
        averageView.visibility = View.VISIBLE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Nothing is placed or styled until the parent frame has a size; fitContent then stops any
        // repeat.
        if (fitContent || !placeInFrame(peltedorLayer.x, peltedorLayer.y, peltedorLayer.w, peltedorLayer.rotation)) return
        fitContent = true
        background = GradientDrawable().apply {
            // Without a bgColor, a "Dark" theme gives a near-black background and any other theme
            // gives white.
            setColor(peltedorLayer.bgColor?.color ?: Color.parseColor(if (peltedorLayer.theme == "Dark") "#141414" else "#FFFFFF"))
            cornerRadius = 24f
        }
        overlayView.text = peltedorLayer.emoji
        if (ratingSharedPreferences.contains(peltedorLayerItem.layerId)) {
            // The stored 0 to 100 value is turned back into slider progress.
            slider.progress = ratingSharedPreferences.getInt(peltedorLayerItem.layerId, 0) / 100f
            // Locked so that a stored rating cannot be given again.
            slider.isUserSeekable = false
            showRating(getSelectedValue())
        }
    }
}
