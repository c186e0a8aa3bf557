// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_cannot_login_new: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_cannot_login_new

import android.view.View
import androidx.fragment.app.Fragment
import com.valrizo.selrozo.R

val Fragment.callCenterButton: View
    get() = requireView().findViewById<View>(R.id.callCenterButton)!!

val Fragment.verifyButton: View
    get() = requireView().findViewById<View>(R.id.verifyButton)!!
