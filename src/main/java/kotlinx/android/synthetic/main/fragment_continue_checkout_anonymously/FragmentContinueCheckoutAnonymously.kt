// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_continue_checkout_anonymously: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_continue_checkout_anonymously

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.R

val Fragment.agreementTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.agreementTextView)!!

val Fragment.continueButton: View
    get() = requireView().findViewById<View>(R.id.continueButton)!!

val Fragment.phoneNumberEditText: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)!!
