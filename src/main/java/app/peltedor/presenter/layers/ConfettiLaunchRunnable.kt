package app.peltedor.presenter.layers

import android.graphics.Rect
import com.fentavio.peltedor.storylypresenter.storylylayer.f

class ConfettiLaunchRunnable(val view: f) : Runnable {

    override fun run() {
        val anchorVisibilityRect = Rect()
        view.a.getGlobalVisibleRect(anchorVisibilityRect)
        // Integer division rounds the centre down, so left 10 with width 101 gives 60.
        val centerX =
            anchorVisibilityRect.left + anchorVisibilityRect.width() / 2
        val centerY =
            anchorVisibilityRect.top + anchorVisibilityRect.height() / 2

        val layerView = view
        // The !! throws NullPointerException if h is still null when this runs.
        val particleSystem = n0.e.a.z.a.b_2(layerView.h!!)
        val colors = view.resources.getIntArray(n0.e.a.a_2.defaultKonfettiColors)
        particleSystem.d = colors.asList().toIntArray()

        // Directions cover the full circle
        particleSystem.c.a = Math.toRadians(0.0)
        particleSystem.c.b = Math.toRadians(359.0)
        // With the literals 4 and 7, coerceAtLeast changes nothing and only guards against
        // negative values.
        particleSystem.c.c = 4f.coerceAtLeast(0f)
        particleSystem.c.d = 7f.coerceAtLeast(0f)

        particleSystem.g.a = true
        particleSystem.g.b = 2000L

        // filterIsInstance drops any null element or element of another type before the array is
        // built.
        particleSystem.f = arrayOf(n0.e.a.z.a.e.b_2.b_3.a, n0.e.a.z.a.e.b_2.a_2.b)
            .filterIsInstance<n0.e.a.z.a.e.b_2>()
            .toTypedArray()
        particleSystem.e = arrayOf(n0.e.a.z.a.e.c_2(10, 5f), n0.e.a.z.a.e.c_2(12, 6f))
            .filterIsInstance<n0.e.a.z.a.e.c_2>()
            .toTypedArray()

        // Emit from the centre of the anchor's visible area
        particleSystem.b.a = centerX.toFloat()
        particleSystem.b.b = centerY.toFloat()

        val emitter = n0.e.a.z.a.c.a_2()
        emitter.b = 120
        emitter.c = false
        // Built from the fields assigned above, so all of them must be set before this call.
        particleSystem.h = n0.e.a.z.a.c.c_2(
            particleSystem.b,
            particleSystem.c,
            particleSystem.e,
            particleSystem.f,
            particleSystem.d,
            particleSystem.g,
            emitter
        )

        val konfettiView = particleSystem.i
        konfettiView.a.add(particleSystem)
        // c is called only when it is non-null, after the add, with the new list size.
        konfettiView.c?.a(konfettiView, particleSystem, konfettiView.a.size)
        konfettiView.invalidate()
        layerView.i = particleSystem
    }

}
