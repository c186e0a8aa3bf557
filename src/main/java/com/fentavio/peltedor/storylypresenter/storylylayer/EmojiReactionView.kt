/*
 * Builds a horizontal row of tappable emoji for an emoji reaction layer, and also spreads a fixed
 * set of hidden emoji views along the bottom edge of the enclosing FrameLayout. Sizing takes two
 * measure passes. The first pass waits until both the row and the parent frame have non-zero
 * sizes, then rebuilds with wrap-content params and requests another layout. The next pass
 * rebuilds again using the row's measured width, and applies the layer's percentage position and
 * rotation. rebuildEmojis is the only place that creates or removes these views.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.emoji.text.EmojiCompat
import androidx.emoji.widget.EmojiTextView
import com.valrizo.selrozo.R
import app.peltedor.presenter.layers.ReactionClickListener
import app.peltedor.tracking.StoryEventType
import app.support.view.layout.ViewUtils
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.data.PeltedorEmojiLayer
import kotlinx.serialization.json.JsonObject
import kotlin.math.roundToInt

internal class EmojiReactionView(context: Context) : LinearLayout(context) {
    lateinit var peltedorLayer: PeltedorEmojiLayer
    internal var onUserReaction: ((
        eventType: StoryEventType,
        component: StoryComponent,
        layer: JsonObject
    ) -> Unit)? = null
    /**
     * Hidden emoji views owned by the parent FrameLayout rather than this row; kept here so the
     * next rebuild can remove them from the frame before adding new ones.
     */
    val emojiViews: MutableList<EmojiTextView> = mutableListOf()
    val emojiCount = 20

    // true: wrap content until the first layout pass, false: lay out once more against the parent, null: settled
    private var fitContent: Boolean? = true

    init {
        orientation = HORIZONTAL
        isClickable = true
    }

    /**
     * Set once both this view and the parent frame have non-zero sizes, so the first rebuild in
     * onMeasure happens only once.
     */
    var measured = false

    /**
     * Clears this view's own children and the tracked list. The tracked views were added to the
     * parent frame, so they are removed from that frame.
     */
    fun rebuildEmojis(parentWidth: Int, parentHeight: Int) {
        removeAllViews()

        for (child in emojiViews) {
            (parent as? FrameLayout)?.removeView(child)
        }

        emojiViews.clear()

        val bottomLayoutParams: FrameLayout.LayoutParams
        // On the first pass the row wraps its emoji, so its natural width can be measured before
        // it is positioned.
        if (fitContent == true) {
            bottomLayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            bottomLayoutParams = FrameLayout.LayoutParams(
                measuredWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val positionX = peltedorLayer.x
                val positionY = peltedorLayer.y

                // Without both coordinates, the row is centred at the bottom with the
                // dimension-defined margin instead of being placed by percentage.
                if (positionX == null || positionY == null) {
                    bottomMargin =
                        context.resources.getDimension(R.dimen.st_emoji_bottom_margin).toInt()
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                } else {
                    // x is a percentage of the parent width: a 1080px parent and x = 25 give a
                    // 270px start margin.
                    marginStart = (parentWidth.toFloat() * (positionX / 100f)).roundToInt()
                    topMargin = ViewUtils.percentOf(
                        positionY,
                        100f,
                        parentHeight.toFloat()
                    )
                }
            }
        }
        layoutParams = bottomLayoutParams
        // Rotation pivots on the top-start corner, the same point the margins place, so the
        // rotated row keeps its anchor.
        if (fitContent != true) {
            pivotX = 0f
            pivotY = 0f
            rotation = peltedorLayer.rotation
        }

        val rotation = peltedorLayer.rotation
        val leftRightPadding =
            context.resources.getDimension(R.dimen.st_emoji_selectable_left_right_padding)
                .toInt()
        val bottomTopPadding =
            context.resources.getDimension(R.dimen.st_emoji_selectable_bottom_top_padding)
                .toInt()
        val emojiSize = context.resources.getDimension(R.dimen.st_emoji_size)

        for (emoji in peltedorLayer.emojiCodes) {
            addView(EmojiTextView(context).apply {
                setTextColor(Color.parseColor("#ff000000"))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Each emoji is counter-rotated by the row's angle, so it stays upright on screen
                // while the row is tilted.
                this.rotation = -rotation
                setPadding(leftRightPadding, bottomTopPadding, leftRightPadding, bottomTopPadding)
                text = EmojiCompat.get().process(emoji)
                setBackgroundColor(Color.TRANSPARENT)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiSize)
                setOnClickListener(ReactionClickListener(emoji, this@EmojiReactionView))
            })
        }

        val startPoint = 0f
        val endPoint = parentWidth.toFloat()
        // Spacing for the hidden emoji: a 1080px parent gives 1080 / 20 = 54px, so their x
        // positions run 0, 54, … 1026.
        val diff = (endPoint - startPoint) / emojiCount

        for (i in 0 until emojiCount) {
            val currentText = EmojiTextView(context).apply {
                setTextColor(Color.parseColor("#ff000000"))
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setBackgroundColor(Color.TRANSPARENT)
                y = parentHeight.toFloat()
                x = startPoint + (diff * i)

                emojiViews.add(this)
                visibility = View.INVISIBLE

                // N.B. API check is needed because setElevation is not available in API below 21
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    elevation = 1.0f
                }
            }

            (parent as? FrameLayout)?.addView(currentText)
        }
    }

    /**
     * Affects only this row's direct children; the hidden views in the parent frame keep their
     * state.
     */
    fun setChildrenClickable(clickable: Boolean) {
        for (child in children) {
            child.setClickable(clickable)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Second pass after the wrap-content one: measuredWidth now holds the row's natural width,
        // which the rebuild fixes along with position and rotation. Setting null stops further
        // rebuilds. If the parent is not a FrameLayout, the state stays false.
        if (fitContent == false) {
            val parentFrame = parent as? FrameLayout ?: return
            rebuildEmojis(parentFrame.measuredWidth, parentFrame.measuredHeight)
            fitContent = null
        }

        if (measured) {
            return
        }

        // A zero size means no real layout yet; returning before measured is set lets a later pass
        // retry.
        if (measuredWidth == 0 || measuredHeight == 0) {
            return
        }

        val parentFrame = parent as? FrameLayout ?: return

        if (parentFrame.measuredWidth == 0 || parentFrame.measuredHeight == 0) {
            return
        }
        measured = true

        rebuildEmojis(parentFrame.measuredWidth, parentFrame.measuredHeight)

        // Triggers the pass handled by the fitContent == false branch above.
        if (fitContent == true) {
            requestLayout()
            fitContent = false
        }
    }
}
