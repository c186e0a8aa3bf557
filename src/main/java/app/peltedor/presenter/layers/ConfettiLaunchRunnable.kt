package app.peltedor.presenter.layers

import android.graphics.Rect
import com.fentavio.peltedor.storylypresenter.storylylayer.ButtonComponentView
import com.valrizo.selrozo.R
import nl.dionsegijn.konfetti.ParticleSystem
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

internal class ConfettiLaunchRunnable(val view: ButtonComponentView) : Runnable {

    override fun run() {
        val anchorVisibilityRect = Rect()
        view.secondaryView.getGlobalVisibleRect(anchorVisibilityRect)
        // Integer division rounds the centre down, so left 10 with width 101 gives 60.
        val centerX =
            anchorVisibilityRect.left + anchorVisibilityRect.width() / 2
        val centerY =
            anchorVisibilityRect.top + anchorVisibilityRect.height() / 2

        val layerView = view
        // The !! throws NullPointerException if h is still null when this runs.
        val particleSystem = ParticleSystem(layerView.konfettiView!!)
        val colors = view.resources.getIntArray(R.array.defaultKonfettiColors)
        particleSystem.addColors(colors.asList())

        // Directions cover the full circle
        particleSystem.setDirection(0.0, 359.0)
        // With the literals 4 and 7, coerceAtLeast changes nothing and only guards against
        // negative values.
        particleSystem.setSpeed(4f.coerceAtLeast(0f), 7f.coerceAtLeast(0f))

        particleSystem.setFadeOutEnabled(true)
        particleSystem.setTimeToLive(2000L)

        // filterIsInstance drops any null element or element of another type before the array is
        // built.
        particleSystem.addShapes(*arrayOf(Shape.Square, Shape.Circle)
            .filterIsInstance<Shape>()
            .toTypedArray())
        particleSystem.addSizes(*arrayOf(Size(10, 5f), Size(12, 6f))
            .filterIsInstance<Size>()
            .toTypedArray())

        // Emit from the centre of the anchor's visible area
        particleSystem.setPosition(centerX.toFloat(), centerY.toFloat())

        // Built from the fields assigned above, so all of them must be set before this call.
        // burst adds the system to the KonfettiView, which tells its update listener and redraws.
        particleSystem.burst(120)
        layerView.particleSystem = particleSystem
    }

}
