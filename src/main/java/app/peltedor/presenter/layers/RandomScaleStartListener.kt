/*
 * Animator listener that scales an emoji view by the same random factor on both axes as the
 * animation starts, then makes the view visible.
 */
package app.peltedor.presenter.layers

import android.animation.Animator
import android.view.View
import androidx.emoji.widget.EmojiTextView
import kotlin.random.Random

class RandomScaleStartListener(val view: EmojiTextView) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        val view = view
        // The factor comes from [1.0, 3.0), so 2.4, for example, shows the emoji at 2.4 times its
        // size.
        val scale = Random.nextDouble(1.0, 3.0).toFloat()
        view.scaleX = scale
        view.scaleY = scale
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(p0: Animator?) {

    }

    override fun onAnimationCancel(p0: Animator?) {

    }

    override fun onAnimationRepeat(p0: Animator?) {

    }

}
