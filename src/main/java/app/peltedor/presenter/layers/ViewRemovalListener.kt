/*
 * When an animation ends, removes the given view from the holder's container, so the view stays on
 * screen until the animation finishes.
 */
package app.peltedor.presenter.layers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class ViewRemovalListener(
    val parent: StoryLayerPresenterHolder,
    val view: View
) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        this.parent.container.removeView(view)
    }
}
