/*
 * Wraps the presenter's resume as a no-argument function to call later.
 */
package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

internal class ResumeFunctionRef(private val presenter: PeltedorPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.resume()
    }
}
