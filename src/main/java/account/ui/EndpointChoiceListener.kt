/*
 * Handles a pick in the endpoint dialog. If a different server was chosen, it clears stored
 * cookies and points both the service factory and saved preferences at the new URL. It then
 * restarts the app from the splash screen in a fresh task and rebuilds the application's
 * dependencies. The listener is built with the index that was checked when the dialog opened and
 * with the same endpoint array the dialog shows.
 */
package account.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.ListView
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.valrizo.selrozo.account.AccountFragment
import com.valrizo.selrozo.activity.SplashActivity
import com.valrizo.selrozo.common.BaseApplication
import app.network.ServiceFactory
import app.util.PreferencesHandler

class EndpointChoiceListener(
    val fragment: AccountFragment,
    val selectedIndex: Int,
    val endpoints: Array<String>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The checked position is read from the dialog's list rather than from the which argument.
        val listView: ListView = (dialog as AlertDialog).listView
        val selectedPosition: Int = listView.checkedItemPosition
        dialog.dismiss()
        // Picking the endpoint that is already selected just closes the dialog, with no restart.
        if (selectedIndex == selectedPosition) {
            return
        }
        val persistor = SharedPrefsCookiePersistor(fragment.context)
        // commit writes synchronously, so the old session's cookies are gone before the new
        // endpoint is used.
        persistor.sharedPreferences.edit().clear().commit()
        ServiceFactory.changeBaseUrl(endpoints[selectedPosition])
        val app = BaseApplication.instance
        // Creates the preferences holder lazily, so the URL can be saved even if nothing has built
        // it yet.
        if (PreferencesHandler.instance == null) {
            PreferencesHandler.instance = PreferencesHandler(app)
        }
        if (PreferencesHandler.instance != null) {
            PreferencesHandler.instance?.editor?.apply {
                putString("API_URL", endpoints[selectedPosition])
                commit()
            }
        }
        val intent = Intent(fragment.activity, SplashActivity::class.java)
        // The flags are distinct bits, so adding them equals OR-ing them. Together they start the
        // splash screen in a fresh task and clear the old one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP)
        fragment.startActivity(intent)
        fragment.requireActivity().finish()
        fragment.requireActivity().application.apply {
            if (this is BaseApplication) {
                // rebuild the dependency graph for the newly selected endpoint
                initDependencies()
            }
        }
    }
}
