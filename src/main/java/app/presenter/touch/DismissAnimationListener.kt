/*
 * Calls the presenter's onDismissed callback when the animation it listens to ends; the base class
 * handles the other animation callbacks.
 */
package app.presenter.touch

import android.view.animation.Animation
import app.presenter.util.AnimationEndListenerBase
import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

internal class DismissAnimationListener(private val presenter: PeltedorPresenter) :
    AnimationEndListenerBase() {
    override fun onAnimationEnd(animation: Animation?) {
        presenter.onDismissed.invoke()
    }
}
