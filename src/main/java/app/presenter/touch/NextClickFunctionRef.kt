/*
 * Wraps the presenter's onNextClick as a one-argument function, passing the Boolean straight
 * through.
 */
package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

internal class NextClickFunctionRef(private val presenter: PeltedorPresenter) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        presenter.onNextClick(p1)
    }
}
