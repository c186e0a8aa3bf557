/*
 * Sets the presenter's loading flag to false for any value-or-error pair it receives, ignoring
 * both arguments.
 */
package app.util.rx2

import com.valrizo.selrozo.common.BasePresenter
import io.reactivex.functions.BiConsumer

class HideLoadingBiConsumer<T1>(private val presenter: BasePresenter) : BiConsumer<T1, Throwable?> {
    override fun accept(t1: T1, t2: Throwable?) {
        presenter.loadingState.value = false
    }
}
