/*
 * Deletes one saved search query, first from the fragment's in-memory list and screen, then from
 * storage in the background. The list and adapter change synchronously in run, while the stored
 * delete goes through LoadingManager with reload and failure callbacks.
 */
package app.search.ui

import android.view.View
import androidx.constraintlayout.widget.Group
import app.core.ResourceIds
import app.network.LoadingManager
import app.search.db2.SearchQuery
import com.valrizo.selrozo.ui.search.SearchFragment
import io.reactivex.Observable

class SearchHistoryRemover constructor(private val fragment: SearchFragment, private val historyItem: SearchQuery?) : Runnable {

    override fun run() {
        fragment.searchHistory.remove(historyItem)
        // Once the last entry is removed, the whole history group is hidden.
        if (fragment.searchHistory.isEmpty()) {
            (fragment.findCachedViewById(ResourceIds.historyGroup) as Group).visibility = View.GONE
        }
        val historyAdapter = fragment.historyAdapter
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged()
        }
        val presenter = fragment.presenter
        val loadingManager = LoadingManager.getInstance()
        val searchHistoryDao = presenter.searchRepository
        // fromCallable defers the DAO delete until LoadingManager subscribes; success reaches
        // SearchReloadListener and errors reach SearchFailureListener.
        loadingManager.execute(
            Observable.fromCallable { searchHistoryDao.delete(historyItem) },
            SearchReloadListener<Boolean>(presenter),
            SearchFailureListener(presenter)
        )
    }
}
