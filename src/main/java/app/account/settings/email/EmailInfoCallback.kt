/*
 * Fills the change-email screen from a loaded user. It writes the current email into the edit
 * field and switches between the verify-email prompt and the verified badge. The success result is
 * cast to UserInfo, so this callback fits only calls that yield that type.
 */
package app.account.settings.email

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ResourceIds
import app.network.SuccessCallback
import com.valrizo.selrozo.data.user.model.UserInfo

class EmailInfoCallback<T>(
    private val presenter: ChangeEmailPresenter
) : SuccessCallback<T> {

    override fun onSuccess(result: T) {
        val userInfo = result as UserInfo
        // When the info carries no user, nothing on screen changes.
        userInfo.user?.let { user ->
            val email = user.email
            val isEmailVerified = user.isEmailVerified
            val view = presenter.view
            // requireView throws if the fragment has no view, so this must run while the
            // fragment's view exists.
            val fragmentView = view.requireView()
            val emailField = fragmentView.findViewById<EditText>(ResourceIds.currentEmailEditText)
            emailField.setText(email)
            // Comparing with true treats a null status like false, so an unknown status shows the
            // verify prompt and hides the badge.
            if (isEmailVerified == true) {
                view.requireView().findViewById<ConstraintLayout>(ResourceIds.cl_verify_email).visibility = View.GONE
                view.requireView().findViewById<TextView>(ResourceIds.tv_verify_badge).visibility = View.VISIBLE
            } else {
                view.requireView().findViewById<ConstraintLayout>(ResourceIds.cl_verify_email).visibility = View.VISIBLE
                view.requireView().findViewById<TextView>(ResourceIds.tv_verify_badge).visibility = View.GONE
            }
        }
    }
}
