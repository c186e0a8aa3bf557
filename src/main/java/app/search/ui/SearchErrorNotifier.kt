/*
 * Error callback that publishes every reported throwable through the search presenter's
 * errorLiveData, on the main thread.
 */
package app.search.ui

import com.valrizo.selrozo.ui.search.SearchPresenter
import app.network.ErrorCallback

class SearchErrorNotifier constructor(private val presenter: SearchPresenter) : ErrorCallback {

    override fun onError(throwable: Throwable) {
        presenter.errorLiveData.value = throwable
    }
}
