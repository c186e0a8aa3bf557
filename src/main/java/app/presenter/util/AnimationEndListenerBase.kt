package app.presenter.util

import android.view.animation.Animation

/** A view animation listener for those that only act when the animation ends. */
internal abstract class AnimationEndListenerBase : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) = Unit

    override fun onAnimationRepeat(animation: Animation?) = Unit
}
