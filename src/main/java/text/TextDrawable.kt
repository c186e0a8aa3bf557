/*
 * Measures the text once, at construction, and uses those bounds both for its size and for
 * drawing. getTextBounds gives a box relative to the baseline with a negative top, so drawing at y
 * = -top puts the top of the glyphs at 0, and the box height then matches the intrinsic height.
 */
package text

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint

/** Draws a short text (an emoji) at a size, turned by an angle around its centre. */
class TextDrawable private constructor(private val text: String, size: Float, private val angle: Float) : Drawable() {
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = size }
    private val textBounds = Rect().also { paint.getTextBounds(text, 0, text.length, it) }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // The pivot is the bounds' centre shifted down by -top, the same shift drawText uses, so
        // the text turns around its drawn centre. For example, a top of -30 and a bottom of 6 give
        // a pivot y of -12 + 30 = 18.
        canvas.rotate(angle, textBounds.exactCenterX(), textBounds.exactCenterY() - textBounds.top)
        canvas.drawText(text, 0f, -textBounds.top.toFloat(), paint)
        canvas.restore()
    }

    /**
     * This is the width of the ink bounds, not the text advance, so the space around the glyphs is
     * not counted.
     */
    override fun getIntrinsicWidth() = textBounds.width()

    override fun getIntrinsicHeight() = textBounds.height()

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Translucent because only the glyphs are painted and the rest of the bounds stays clear.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun create(context: Context, text: String, size: Float, angle: Float): Drawable = TextDrawable(text, size, angle)
    }
}
