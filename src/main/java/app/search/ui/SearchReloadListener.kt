/*
 * Success callback used after a history delete; it casts the Boolean result and has the presenter
 * log success.
 */
package app.search.ui

import com.valrizo.selrozo.ui.search.SearchPresenter
import app.network.SuccessCallback

class SearchReloadListener<T> constructor(private val presenter: SearchPresenter) : SuccessCallback<T?> {

    override fun onSuccess(o: T?) {
        o as Boolean?
        presenter.logSuccess()
    }
}
