/*
 * Treats any editor action on the text field, whatever its actionId, as a finished search and
 * notifies the fragment.
 */
package app.search.ui

import android.view.KeyEvent
import android.widget.TextView
import com.valrizo.selrozo.ui.search.SearchFragment

class SearchEditorActionListener constructor(private val fragment: SearchFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        fragment.onSearchActionDone()
        // True marks the action as consumed.
        return true
    }
}
