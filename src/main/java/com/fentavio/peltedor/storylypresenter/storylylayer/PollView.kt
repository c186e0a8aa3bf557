/*
 * Draws a two-option poll once it can be placed in its parent frame. If no pick is stored for this
 * layer id, both options stay clickable; if one is, the poll shows it at once. Option clicks go to
 * listeners that are given this view and the option index. applyAnswer shows and reports a pick,
 * but only saveAnswer writes it to shared preferences.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.peltedor.presenter.layers.NoOptionClickListener
import app.peltedor.presenter.layers.YesOptionClickListener
import app.peltedor.tracking.StoryEventType
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryPollComponent
import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.data.StickerComponent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.json

/**
 * A poll layer: the question over two options. A pick is kept per layer, so the poll shows it (with
 * the vote shares, when the layer has them) every time the story comes back.
 */
internal class PollView(context: Context) : FrameLayout(context) {
    lateinit var peltedorLayer: StickerComponent
    lateinit var layerItem: PeltedorLayerItem
    var onUserReaction: ((StoryEventType, StoryComponent?, JsonObject) -> Unit)? = null

    /** Cleared for each new layer; set once the view is placed in the story. */
    var layoutDone = false

    val titleTextSizes = listOf(14f, 17f, 20f)
    val buttonTextSizes = listOf(13f, 15f, 17f)
    val frame: FrameLayout get() = this
    val titleView = TextView(context).apply { gravity = Gravity.CENTER; setPadding(16, 16, 16, 16) }
    val firstButton = TextView(context).apply { gravity = Gravity.CENTER; setPadding(8, 24, 8, 24) }
    val secondButton = TextView(context).apply { gravity = Gravity.CENTER; setPadding(8, 24, 8, 24) }
    val backgroundView = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(titleView)
        addView(LinearLayout(context).apply {
            addView(firstButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(secondButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        })
    }
    /**
     * Keyed by layer id: true is the first option, false the second.
     */
    private val preferences: SharedPreferences by lazy { context.getSharedPreferences("stryly-poll-results", Context.MODE_PRIVATE) }

    init {
        addView(backgroundView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (layoutDone || !placeInFrame(peltedorLayer.x, peltedorLayer.y, peltedorLayer.w, peltedorLayer.rotation)) return
        layoutDone = true
        backgroundView.background = GradientDrawable().apply {
            setColor(peltedorLayer.backgroundColor().color)
            cornerRadius = 24f
        }
        // Only the first two options are shown; a missing one leaves its button with null text.
        listOf(firstButton, secondButton).forEachIndexed { index, button ->
            button.text = peltedorLayer.options.getOrNull(index)
            button.setTextColor(peltedorLayer.optionTextColor().color)
        }
        firstButton.setOnClickListener(YesOptionClickListener(this, 0))
        secondButton.setOnClickListener(NoOptionClickListener(this, 1))
        // Checked first because getBoolean here defaults to true, which would otherwise show the
        // first option as picked on an unanswered poll.
        if (preferences.contains(layerItem.layerId)) {
            showAnswer(preferences.getBoolean(layerItem.layerId, true))
        }
    }

    fun saveAnswer(layerId: String?, isYesSelected: Boolean) {
        preferences.edit().putBoolean(layerId, isYesSelected).apply()
    }

    /** Shows the pick and reports it. */
    fun applyAnswer(isYesSelected: Boolean, index: Int) {
        // Shows and reports the pick but does not store it.
        showAnswer(isYesSelected)
        onUserReaction?.invoke(
            StoryEventType.PollAnswered,
            StoryPollComponent(layerItem.layerId, isYesSelected, peltedorLayer.options),
            json { "uid" to layerItem.layerId; "activity" to index.toString() }
        )
    }

    /** The picked option stays lit, the other dims; with votes each option shows its share. */
    private fun showAnswer(isYesSelected: Boolean) {
        val buttons = listOf(firstButton, secondButton)
        // Used only when there are exactly two counts. The user's own vote is added to the picked
        // side, so with non-negative counts the sum is at least one.
        val votes = peltedorLayer.votes?.takeIf { it.size == 2 }?.mapIndexed { index, count ->
            count + if ((index == 0) == isYesSelected) 1 else 0
        }
        // Each button loses its click listener, so the pick cannot change. The picked button stays
        // opaque and the other is drawn at half alpha.
        buttons.forEachIndexed { index, button ->
            button.setOnClickListener(null)
            button.alpha = if ((index == 0) == isYesSelected) 1f else 0.5f
            // Shares use integer division. Votes 3 and 1 with the first option picked become 4 and
            // 1, giving 80 and 20. Votes 1 and 1 with the second picked become 1 and 2, giving 33
            // and 66.
            votes?.let { button.text = "${peltedorLayer.options[index]}\n%${it[index] * 100 / it.sum()}" }
        }
    }
}
