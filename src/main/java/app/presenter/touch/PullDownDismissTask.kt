/*
 * Resumes the presenter, then invokes onPullDown with false, in that order.
 */
package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

internal class PullDownDismissTask(private val presenter: PeltedorPresenter) : Runnable {
    override fun run() {
        presenter.resume()
        presenter.onPullDown.invoke(false)
    }
}
