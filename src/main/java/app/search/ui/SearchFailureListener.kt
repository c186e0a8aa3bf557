/*
 * Error callback that writes each throwable into the search presenter's errorLiveData for its
 * observers.
 */
package app.search.ui

import com.valrizo.selrozo.ui.search.SearchPresenter
import app.network.ErrorCallback

class SearchFailureListener constructor(private val presenter: SearchPresenter) : ErrorCallback {

    override fun onError(throwable: Throwable) {
        presenter.errorLiveData.value = throwable
    }
}
