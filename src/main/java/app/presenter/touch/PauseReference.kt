/*
 * Function object that always pauses its presenter, whatever its state.
 */
package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

internal class PauseReference(private val receiver: PeltedorPresenter) : () -> Unit {
    override fun invoke() {
        receiver.pause()
    }
}
