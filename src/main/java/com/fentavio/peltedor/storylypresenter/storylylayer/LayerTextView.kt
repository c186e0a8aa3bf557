/*
 * Renders one text layer of a story inside a FrameLayout parent. On the first measure pass where
 * both this view and its parent have non-zero sizes, it turns the layer's percentage geometry into
 * layout params and margins relative to the parent. It then applies the font, color, size,
 * alignment, rotation and a span over the whole text. peltedorLayer must be set before that pass.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.fentavio.peltedor.data.PeltedorTextLayer

import kotlin.math.roundToInt

import com.valrizo.selrozo.R
import sdk.stories.core.text.span.StorylySpan

internal class LayerTextView(ctx: Context) : AppCompatTextView(ctx) {
    lateinit var peltedorLayer: PeltedorTextLayer
    private val horizontalAlignments =
        listOf(
            View.TEXT_ALIGNMENT_TEXT_START,
            View.TEXT_ALIGNMENT_CENTER,
            View.TEXT_ALIGNMENT_TEXT_END
        )

    private var gravities = listOf(Gravity.TOP, Gravity.CENTER, Gravity.BOTTOM)

    var measured = false

    init {
        setTextIsSelectable(false)
        isClickable = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (measured) {
            return
        }

        if (measuredWidth == 0 || measuredHeight == 0) {
            return
        }

        val parentLayout = parent as? FrameLayout
        if (parentLayout == null || parentLayout.measuredWidth == 0 || parentLayout.measuredHeight == 0) {
            return
        }

        // The flag is set before layoutParams is assigned below, which requests a new layout; it
        // makes later passes return early instead of repeating this setup.
        measured = true

        val parentSizeW = parentLayout.measuredWidth
        val parentSizeH = parentLayout.measuredHeight

        // x, y, w and h are percentages of the parent size: w = 50 in a 1080 px wide parent gives
        // 540 px.
        var flpText = FrameLayout.LayoutParams(
            (peltedorLayer.w / 100f * parentSizeW.toFloat()).roundToInt(), // Width
            FrameLayout.LayoutParams.WRAP_CONTENT // Height
        )
        // Without h the height wraps the text.
        peltedorLayer.h?.let { height ->
            flpText = FrameLayout.LayoutParams(
                (peltedorLayer.w / 100f * parentSizeW.toFloat()).roundToInt(), // Width
                (height.toFloat() / 100f * parentSizeH.toFloat()).roundToInt()
            )
        }

        flpText.marginStart =
            ((peltedorLayer.x).div(100f).times(parentSizeW.toFloat())).roundToInt()

        // The end margin is whatever is left to the right of the box: parent 1080, w = 50, x = 10
        // gives 1080 - (540 + 108) = 432.
        flpText.marginEnd = parentSizeW.toFloat()
            .minus(
                peltedorLayer.w.div(100f).times(parentSizeW.toFloat())
                    .plus(peltedorLayer.x.div(100f).times(parentSizeW.toFloat()))
            ).roundToInt()

        flpText.topMargin = (peltedorLayer.y / 100f * parentSizeH.toFloat()).roundToInt()

        layoutParams = flpText

        typeface = try {
            // A font named Family-Style loads fonts/Family/Family-Style.ttf from assets; any
            // failure falls back to the default typeface.
            val fontFamily = peltedorLayer.textFont.split("-")[0]
            Typeface.createFromAsset(context.assets, "fonts/$fontFamily/${peltedorLayer.textFont}.ttf")
        } catch (e: Exception) {
            Typeface.DEFAULT
        }

        setTextColor(peltedorLayer.textColor.color)
        // The size in pixels is the initial dimension plus textSize steps of the step dimension.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.st_text_initial_text_size) + peltedorLayer.textSize * context.resources.getDimension(
                R.dimen.st_text_text_size_step
            )
        )
        // Indices 0 to 2 select start, center or end, and top, center or bottom on the next line;
        // any other value throws IndexOutOfBoundsException.
        textAlignment = horizontalAlignments[peltedorLayer.textAlignment]
        gravity = gravities[peltedorLayer.gravity]
        // The pivot is the top-left corner, so the rotation turns the box around the point fixed
        // by the margins.
        pivotX = 0f
        pivotY = 0f
        rotation = peltedorLayer.rotation

        setShadowLayer(8f, 0f, 0f, Color.TRANSPARENT)

        setPadding(8, 0, 8, 0)

        val text = peltedorLayer.text
        val spannableText = SpannableString(text)
        spannableText.setSpan(
            StorylySpan(peltedorLayer.textSpanColor.color, textAlignment, 8),
            0,
            peltedorLayer.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        setText(spannableText)

        // When lineCount is set, text past that many lines is cut off with an ellipsis.
        peltedorLayer.lineCount?.let {
            maxLines = it.toInt()
            ellipsize = TextUtils.TruncateAt.END
        }
    }
}
