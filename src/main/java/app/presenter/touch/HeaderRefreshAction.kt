/*
 * Refreshes the presenter's header when invoked, but only while its state is Started; in any other
 * state it does nothing.
 */
package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

internal class HeaderRefreshAction(private val presenterRef: PresenterCallback) : Function0<Unit> {
    override fun invoke() {
        val presenter = presenterRef.presenter
        if (presenter.state == PeltedorPresenter.State.Started) {
            presenter.refreshHeader()
        }
    }
}
