/*
 * Success callback that casts the loaded result to a list of search queries and publishes it in
 * itemsLiveData.
 */
package app.search.ui

import com.valrizo.selrozo.ui.search.SearchPresenter
import app.network.SuccessCallback
import app.search.db2.SearchQuery

class SearchListListener<T> constructor(private val presenter: SearchPresenter) : SuccessCallback<T?> {

    override fun onSuccess(o: T?) {
        presenter.itemsLiveData.value = o as List<SearchQuery>?
    }
}
