/*
 * Listener that works only when the next-group scroll animation begins; the end, cancel and repeat
 * callbacks are empty.
 */
package app.presenter.touch

import android.animation.Animator
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

internal class PageScrollAnimationListener(private val owner: NextGroupScrollAction) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        // Without a LinearLayoutManager the current page cannot be found, so nothing is paused.
        val layoutManager = owner.owner.recyclerView.layoutManager as? LinearLayoutManager ?: return
        // The current index is read at animation start, before any scroll, so this is the page
        // being left: it is paused, then prepared for the group change.
        layoutManager.findViewByPosition(owner.owner.recyclerView.currentIndex())?.let {
            (it as? PeltedorPresenter)?.pause()
        }

        layoutManager.findViewByPosition(owner.owner.recyclerView.currentIndex())?.let {
            (it as? PeltedorPresenter)?.prepareForGroupChange()
        }
    }

}
