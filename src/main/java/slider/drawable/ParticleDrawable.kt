/*
 * Animates text particles, each drawn as a TextDrawable, that accelerate upward and are dropped
 * once above the bounds. An optional anchor particle only wobbles in place. As a Choreographer
 * frame callback, doFrame updates positions and reposts itself while the anchor or any particle
 * remains; otherwise it clears running. It then invalidates, so draw repaints the anchor and then
 * each particle. The shared paint carries alpha and color filter into every drawable created in
 * drawParticle.
 */
package slider.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.view.Choreographer
import slider.R
import text.TextDrawable
import kotlin.math.sin

class ParticleDrawable(val context: Context) : Drawable(), Choreographer.FrameCallback {

    val minSize: Int = context.resources.getDimensionPixelSize(R.dimen.slider_particle_system_particle_min_size)
    val maxSize: Int = context.resources.getDimensionPixelSize(R.dimen.slider_particle_system_particle_max_size)

    class Particle(val text: String) {
        var x: Float = 0f
        var y: Float = 0f
        var wobble: Float = 0f
        var size: Float = 0f
        var velocity: Float = 0f
        var angle: Float = 0f
    }

    val particles: MutableList<Particle> = ArrayList()
    val removedParticles: MutableList<Particle> = ArrayList()

    var icon: Drawable? = null

    fun drawParticle(canvas: Canvas, particle: Particle) {

        // A new TextDrawable is built on every draw, sized and angled from the particle, so alpha
        // and filter must be copied from paint each time.
        icon = TextDrawable.create(context, particle.text, particle.size, particle.angle)
        icon?.alpha = paint.alpha
        icon?.colorFilter = paint.colorFilter
        paint.textSize = particle.size
        paint.getTextBounds(particle.text, 0, particle.text.length, textBounds)
        canvas.save()
        // Small angles are rotated before drawing, larger ones are drawn first and rotated afterwards.
        if (particle.angle >= -30 && particle.angle <= 30) {
            val iconX = particle.x - textBounds.width() / 2f
            // The left edge is clamped to at least 50, and negative angles shift it right by a
            // further 100.
            var translateX = if (iconX < 50) 50f else iconX
            if (particle.angle < 0) translateX += 100

            canvas.rotate(particle.angle, textBounds.centerX().toFloat(), particle.y)
            canvas.translate(
                    translateX,
                    particle.y + particle.wobble - 150 - particle.size / 2f
            )

            icon?.draw(canvas)
        } else {
            // Angles above 30 up to 90 use offset -150 and all other angles outside the range use
            // 150, placing the text 150 below or above the particle's y.
            val offset = if (particle.angle > 30 && particle.angle <= 90) -150 else 150
            val iconX = particle.x - textBounds.width() / 2f
            val translateX = if (iconX < 100) 100f else iconX

            canvas.translate(
                    translateX,
                    particle.y + particle.wobble - offset - particle.size / 2f
            )

            icon?.draw(canvas)
            canvas.rotate(particle.angle, textBounds.exactCenterX(), particle.y)
        }
        canvas.restore()

    }

    var anchorParticle: Particle? = null
    val anchorOffset = context.resources.getDimensionPixelSize(R.dimen.slider_particle_system_anchor_offset)

    override fun doFrame(frameTimeNanos: Long) {
        // Wobble the anchor particle around its offset.
        anchorParticle?.let {
            // Time in ms divided by 8 is used as degrees, so sin times 16 keeps the wobble within
            // 16 of minus anchorOffset.
            it.wobble = sin(Math.toRadians((System.currentTimeMillis() / 8).toDouble()))
                .times(16.0)
                .minus(anchorOffset.toDouble())
                .toFloat()
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Move particles up by the delta velocity based on their current velocity.

        if (lastFrameTime != 0L) {
            val dt = (currentTimeMillis - lastFrameTime) / 1000f

            particles.forEach {
                // Calculate a new velocity.
                val velocity = it.velocity + (1000 * dt)
                it.velocity = velocity

                // Calculate the new position.
                val y = it.y - velocity * dt
                it.y = y

                // If the particle is above the bounds, remove it; it is no longer needed to render.
                if (it.y < bounds.top - it.size * 2 || it.size < 0f) {
                    // Particles are collected here and removed after the loop, because removing
                    // inside forEach would modify the list being iterated.
                    removedParticles.add(it)
                }
            }

            // Remove any particles that are now off-screen.
            if (removedParticles.isNotEmpty()) {
                particles.removeAll(removedParticles)
                removedParticles.clear()
            }
        }

        lastFrameTime = currentTimeMillis
        // Rescheduling stops once nothing is left to animate; otherwise the next frame is
        // requested.
        if(anchorParticle == null && particles.isEmpty()){
            running = false
        }else{
            Choreographer.getInstance().postFrameCallback(this)
        }


        invalidateSelf()
    }

    var lastFrameTime: Long = 0
    var emitRate: Float = 0f
    var running = false
    override fun draw(canvas: Canvas) {

        anchorParticle?.let{
            drawParticle(canvas, it)
        }

        particles.forEach {

            drawParticle(canvas, it)
        }
    }

    val textBounds: Rect = Rect()
    val paint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }


    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }


    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }


}
