/*
 * Success callback that ignores the Boolean result beyond a cast and lets the presenter log
 * success.
 */
package app.search.ui

import com.valrizo.selrozo.ui.search.SearchPresenter
import app.network.SuccessCallback

class SearchRetryListener<T> constructor(private val presenter: SearchPresenter) : SuccessCallback<T?> {

    override fun onSuccess(o: T?) {
        o as Boolean?
        presenter.logSuccess()
    }
}
