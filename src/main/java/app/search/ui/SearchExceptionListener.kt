/*
 * Error callback that hands each failure to the search presenter's errorLiveData; setValue needs
 * the main thread.
 */
package app.search.ui

import com.valrizo.selrozo.ui.search.SearchPresenter
import app.network.ErrorCallback

class SearchExceptionListener constructor(private val presenter: SearchPresenter) : ErrorCallback {

    override fun onError(throwable: Throwable) {
        presenter.errorLiveData.value = throwable
    }
}
