package sdk.stories.core.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.LineBackgroundSpan
import android.view.View

/**
 * Paints a rounded box in color behind the text of each line (not the whole width), placed as the
 * view aligns the text (start, centre or end), with padding around it.
 */
class StorylySpan(private val color: Int, private val textAlignment: Int, private val padding: Int) : LineBackgroundSpan {
    private val rect = RectF()

    override fun drawBackground(
        canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        val width = paint.measureText(text.subSequence(start, end).toString().trimEnd())
        if (width == 0f) return
        val lineLeft = when (textAlignment) {
            View.TEXT_ALIGNMENT_CENTER -> (left + right - width) / 2
            View.TEXT_ALIGNMENT_TEXT_END -> right - width
            else -> left.toFloat()
        }
        val textColor = paint.color
        paint.color = color
        rect.set(lineLeft - padding, top.toFloat(), lineLeft + width + padding, bottom.toFloat())
        canvas.drawRoundRect(rect, padding.toFloat(), padding.toFloat(), paint)
        paint.color = textColor
    }
}
