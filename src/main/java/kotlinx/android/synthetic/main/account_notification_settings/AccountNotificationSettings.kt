// Hand-written stand-in for the Kotlin Android Extensions accessors of layout account_notification_settings: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.account_notification_settings

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.valrizo.selrozo.R

val Fragment.emailCheckBox: CheckBox
    get() = requireView().findViewById<CheckBox>(R.id.emailCheckBox)!!

val Fragment.smsCheckBox: CheckBox
    get() = requireView().findViewById<CheckBox>(R.id.smsCheckBox)!!

val Fragment.updateButton: View
    get() = requireView().findViewById<View>(R.id.updateButton)!!
