/*
 * Error callback that stores each throwable in the search presenter's errorLiveData; setValue must
 * run on the main thread.
 */
package app.search.ui

import com.valrizo.selrozo.ui.search.SearchPresenter
import app.network.ErrorCallback

class SearchErrorListener constructor(private val presenter: SearchPresenter) : ErrorCallback {

    override fun onError(throwable: Throwable) {
        presenter.errorLiveData.value = throwable
    }
}
