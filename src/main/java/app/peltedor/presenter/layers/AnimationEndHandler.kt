/*
 * Makes an emoji reaction layer's children clickable again when an animation ends.
 * ReactionClickListener turns them off before starting the animator set this is attached to.
 */
package app.peltedor.presenter.layers

import android.animation.Animator
import com.fentavio.peltedor.storylypresenter.storylylayer.EmojiReactionView

internal class AnimationEndHandler(val layer: EmojiReactionView) : Animator.AnimatorListener {

    override fun onAnimationEnd(p0: Animator?) {
        layer.setChildrenClickable(true)
    }

    override fun onAnimationCancel(p0: Animator?) {

    }

    override fun onAnimationRepeat(p0: Animator?) {

    }

    override fun onAnimationStart(p0: Animator?) {

    }

}
