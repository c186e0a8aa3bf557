// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_bottom_sheet_user_not_logged_in: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_bottom_sheet_user_not_logged_in

import android.view.View
import androidx.fragment.app.Fragment
import com.valrizo.selrozo.R

val Fragment.continueButtonView: View
    get() = requireView().findViewById<View>(R.id.continueButtonView)!!

val Fragment.createAccountButton: View
    get() = requireView().findViewById<View>(R.id.createAccountButton)!!

val Fragment.loginButton: View
    get() = requireView().findViewById<View>(R.id.loginButton)!!

val Fragment.logoutContinueButton: View
    get() = requireView().findViewById<View>(R.id.logoutContinueButton)!!
