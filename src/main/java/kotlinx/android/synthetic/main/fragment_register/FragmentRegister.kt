// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_register: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_register

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valrizo.selrozo.R

val Fragment.communicationAgreementTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.communicationAgreementTextView)!!

val Fragment.kvkkAgreementTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.kvkkAgreementTextView)!!

val Fragment.phoneNumberEditText: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)!!

val Fragment.phoneNumberTextInputLayout: TextInputLayout
    get() = requireView().findViewById<TextInputLayout>(R.id.phoneNumberTextInputLayout)!!

val Fragment.privacyAgreementTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.privacyAgreementTextView)!!

val Fragment.registerButton: View
    get() = requireView().findViewById<View>(R.id.registerButton)!!

val Fragment.tv_login_button: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_login_button)!!
