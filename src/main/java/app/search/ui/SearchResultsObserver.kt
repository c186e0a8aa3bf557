/*
 * Observer that hands each emitted list of search queries to the fragment so it updates its
 * history.
 */
package app.search.ui

import androidx.lifecycle.Observer
import app.search.db2.SearchQuery
import com.valrizo.selrozo.ui.search.SearchFragment

class SearchResultsObserver<T> constructor(private val fragment: SearchFragment) : Observer<T?> {

    override fun onChanged(o: T?) {
        fragment.updateHistory(o as MutableList<SearchQuery>)
    }
}
