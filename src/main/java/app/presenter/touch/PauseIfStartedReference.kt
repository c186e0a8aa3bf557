/*
 * Pauses the presenter only while it is Started; any other state is left alone.
 */
package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

internal class PauseIfStartedReference(private val receiver: PeltedorPresenter) : () -> Unit {
    override fun invoke() {
        if (receiver.state == PeltedorPresenter.State.Started) {
            receiver.pause()
        }
    }
}
