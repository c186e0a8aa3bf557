package app.search.ui

import com.valrizo.selrozo.ui.search.SearchPresenter
import app.network.ErrorListener

class SearchExceptionListener constructor(private val presenter: SearchPresenter) : ErrorListener {

    override fun onError(throwable: Throwable) {
        // Any throwable is passed straight to errorLiveData without any checks.
        presenter.errorLiveData.value = throwable
    }
}
