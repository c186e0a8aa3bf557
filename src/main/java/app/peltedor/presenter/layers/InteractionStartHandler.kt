/*
 * Starts a rating interaction: it tells the layer, then shows the overlay and brings it to the
 * front so it draws above its siblings.
 */
package app.peltedor.presenter.layers

import android.view.View
import com.fentavio.peltedor.storylypresenter.storylylayer.RatingView

internal class InteractionStartHandler(private val layer: RatingView) : () -> Unit {

    override fun invoke() {
        layer.onUserInteractionStarted()
        layer.overlayView.visibility = View.VISIBLE
        layer.overlayView.bringToFront()
    }
}
