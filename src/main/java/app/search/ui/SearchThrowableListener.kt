/*
 * Error callback that forwards each throwable to the search presenter's errorLiveData for the
 * fragment to show.
 */
package app.search.ui

import com.valrizo.selrozo.ui.search.SearchPresenter
import app.network.ErrorCallback

class SearchThrowableListener constructor(private val presenter: SearchPresenter) : ErrorCallback {

    override fun onError(throwable: Throwable) {
        presenter.errorLiveData.value = throwable
    }
}
