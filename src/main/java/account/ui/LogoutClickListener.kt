/*
 * Asks the user to confirm logout and, on confirmation, runs the presenter's logout use case
 * through the loading manager.
 */
package account.ui

import android.view.View
import com.valrizo.selrozo.R
import com.valrizo.selrozo.account.AccountFragment
import app.util.AppUtils
import app.network.LoadingManager

class LogoutClickListener(val fragment: AccountFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Wrapped in a Runnable so the request is sent only if the confirmation dialog invokes it.
        val logoutListener = Runnable {
            fragment.apply {
                presenter.run {
                    LoadingManager.getInstance().apply {
                        // Success goes to UserInfoLoadCallback, which shows the logged-out state.
                        // Failure goes to SessionErrorCallback, which shows the general error.
                        subscribeWithLoadingAndError(
                            logoutUseCase.execute(null).toObservable(),
                            UserInfoLoadCallback(presenter), SessionErrorCallback(presenter)

                        )
                    }
                }
            }
        }
        AppUtils.showDialog(
            fragment.context, fragment.getString(R.string.logout),
            fragment.getString(R.string.logout_confirmation),
            logoutListener, null
        )
    }
}
