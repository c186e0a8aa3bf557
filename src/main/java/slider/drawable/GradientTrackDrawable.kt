/*
 * Draws a slider track as two rounded bars centred vertically in the bounds. First a base bar
 * spans the full width in basePaint, then a bar from the left edge to progress times the width is
 * drawn in shaderPaint. That paint carries a horizontal gradient from startColor to endColor. The
 * gradient is rebuilt only when the bounds change, so colors set later take effect at the next
 * bounds change or updateShader call. Alpha and the color filter apply to both paints.
 */
package slider.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

class GradientTrackDrawable : Drawable(), Drawable.Callback {

    var startColor = 0
    var endColor = 0

    var cornerRadius = 0f

    // Reported as the intrinsic height of the drawable.
    var preferredHeight = 0f

    // Height of the drawn track bars.
    var barHeight = 0f

    // Fraction of the width covered by the gradient track.
    var progress = 0.9f

    val basePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val rect = RectF()

    /**
     * The gradient runs along x from 0 to the bounds width, matching draw's translated
     * coordinates; CLAMP holds the end colors outside that range.
     */
    fun updateShader(bounds: Rect) {
        shaderPaint.shader = LinearGradient(
                0f,
                bounds.exactCenterY(),
                bounds.width().toFloat(),
                bounds.exactCenterY(),
                startColor,
                endColor,
                Shader.TileMode.CLAMP
        )
    }

    override fun draw(canvas: Canvas) {
        // Translating to the bounds origin lets the rectangles use local coordinates, and restore
        // undoes it afterwards.
        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())

        val halfHeight = bounds.height() / 2f
        val halfWidth = bounds.width().toFloat()
        val top = halfHeight - barHeight / 2f
        val bottom = halfHeight + barHeight / 2f

        // draw the base track
        rect.set(0f, top, halfWidth, bottom)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, basePaint)

        // draw the shader track
        val x = progress * bounds.width()
        // For example, progress 0.9 on a 200 px wide track fills x from 0 to 180.
        rect.set(0f, top, x, bottom)

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shaderPaint)
        canvas.restore()
    }

    override fun getIntrinsicHeight(): Int {
        return preferredHeight.toInt()
    }


    override fun setAlpha(alpha: Int) {
        shaderPaint.alpha = alpha
        basePaint.alpha = alpha
    }


    override fun setColorFilter(colorFilter: ColorFilter?) {
        shaderPaint.colorFilter = colorFilter
        basePaint.colorFilter = colorFilter
    }


    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        updateShader(bounds)
    }


    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }


    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
    }


    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
    }

}
