/*
 * Sets the presenter's loading flag to false whenever it is given an error.
 */
package app.util.rx2

import com.valrizo.selrozo.common.BasePresenter
import io.reactivex.functions.Consumer

class HideLoadingErrorConsumer(private val presenter: BasePresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        presenter.loadingState.value = false
    }
}
