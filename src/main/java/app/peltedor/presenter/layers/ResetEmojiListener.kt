/*
 * Animator listener that resets an emoji view when an animation ends: scale 1, full opacity, y set
 * to the given value. It then hides the view until its next run.
 */
package app.peltedor.presenter.layers

import android.animation.Animator
import android.view.View
import androidx.emoji.widget.EmojiTextView

class ResetEmojiListener(
    val view: EmojiTextView,
    val translationYEnd: Float
) : Animator.AnimatorListener {
    override fun onAnimationEnd(p0: Animator?) {
        val view = view
        view.scaleX = 1.0f
        view.scaleY = 1.0f
        // This sets the absolute y, not translationY.
        view.y = translationYEnd
        view.alpha = 1.0f
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(p0: Animator?) {

    }

    override fun onAnimationRepeat(p0: Animator?) {

    }

    override fun onAnimationStart(p0: Animator?) {

    }
}
