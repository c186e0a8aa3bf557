/*
 * Copies each animated Float into the rating view's slider progress, so a Float ValueAnimator
 * drives the slider.
 */
package app.peltedor.presenter.layers

import android.animation.ValueAnimator
import com.fentavio.peltedor.storylypresenter.storylylayer.RatingView

internal class SliderProgressListener(val layer: RatingView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast fails unless the animator produces Float values.
        layer.ratingSlider().progress = animation.animatedValue as Float
    }
}
