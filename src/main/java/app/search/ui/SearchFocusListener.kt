package app.search.ui

import android.view.View
import com.valrizo.selrozo.common.BaseApplication

object SearchFocusListener : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Only gaining focus notifies the data source. Losing focus does nothing.
        if (hasFocus) {
            val dataHelper = BaseApplication.getDataHelper()
            dataHelper.execute(h1.a.b_2.e(dataHelper.dataSource::onSearchFocused))
        }
    }
}
