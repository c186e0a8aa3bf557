/*
 * Wraps the presenter's onSwipeDownMove as a Float function, passing the value through unchanged.
 */
package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

internal class SwipeDownMoveFunctionRef(private val presenter: PeltedorPresenter) : Function1<Float, Unit> {
    override fun invoke(p1: Float) {
        presenter.onSwipeDownMove(p1)
    }
}
