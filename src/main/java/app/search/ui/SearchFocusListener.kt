/*
 * Singleton focus listener that records a search-bar activation each time the view gains focus;
 * losing focus does nothing.
 */
package app.search.ui

import android.view.View
import com.valrizo.selrozo.common.BaseApplication
import io.reactivex.Completable

object SearchFocusListener : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val dataHelper = BaseApplication.getDataHelper()
            // fromAction defers the tracking call until the helper runs the Completable.
            dataHelper.execute(Completable.fromAction(dataHelper::trackSearchBarActivation))
        }
    }
}
