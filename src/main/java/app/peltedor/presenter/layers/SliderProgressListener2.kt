package app.peltedor.presenter.layers

import android.animation.ValueAnimator
import com.fentavio.peltedor.storylypresenter.storylylayer.w

/**
 * The cast fails unless the animator produces Float values, as ofFloat does.
 */
class SliderProgressListener2(val layer: w) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) =
        w.b(layer).setProgress(animation.animatedValue as Float)
}
