/*
 * Sets the presenter's loading flag to true whenever it receives a Disposable, ignoring its value.
 */
package app.util.rx2

import com.valrizo.selrozo.common.BasePresenter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ShowLoadingAction(private val presenter: BasePresenter) : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        presenter.loadingState.value = true
    }
}
