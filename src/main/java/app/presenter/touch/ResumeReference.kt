/*
 * Function object that always calls resume on its presenter unconditionally.
 */
package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

internal class ResumeReference(private val receiver: PeltedorPresenter) : () -> Unit {
    override fun invoke() {
        receiver.resume()
    }
}
