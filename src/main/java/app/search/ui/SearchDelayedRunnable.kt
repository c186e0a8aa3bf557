/*
 * Runnable whose run call asks the given search fragment to clear its stored history.
 */
package app.search.ui

import com.valrizo.selrozo.ui.search.SearchFragment

class SearchDelayedRunnable constructor(private val fragment: SearchFragment) : Runnable {

    override fun run() {
        fragment.clearHistory()
    }
}
