/*
 * Opens a single-choice dialog listing the endpoints from resources, with the saved API URL
 * pre-checked. The choice is handed to EndpointChoiceListener.
 */
package account.ui

import android.app.AlertDialog
import android.view.View
import com.valrizo.selrozo.R
import com.valrizo.selrozo.account.AccountFragment
import com.valrizo.selrozo.common.BaseApplication
import app.util.PreferencesHandler

class EndpointPickerClickListener(val fragment: AccountFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val app = BaseApplication.instance
        if (PreferencesHandler.instance == null) {
            PreferencesHandler.instance = PreferencesHandler(app)
        }
        val apiUrl: String? = PreferencesHandler.instance?.apiUrl
        val endpoints: Array<String> = fragment.resources.getStringArray(R.array.endpoints)
        // Defaults to the first entry when the saved URL is null or matches no entry; for example,
        // a URL equal to endpoints[2] yields 2.
        var selected = 0

        for (i in endpoints.indices) {
            if (apiUrl == endpoints[i]) {
                selected = i
                break
            }
        }

        val dialog = AlertDialog.Builder(fragment.activity).apply {
            setSingleChoiceItems(
                endpoints,
                selected,
                EndpointChoiceListener(fragment, selected, endpoints)
            )

            // Cancel only closes the dialog and leaves the endpoint unchanged.
            setNegativeButton(R.string.btn_cancel, null)
        }
        dialog.create().show()
    }
}
