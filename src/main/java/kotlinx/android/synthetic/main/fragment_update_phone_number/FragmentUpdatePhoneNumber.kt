// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_update_phone_number: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_update_phone_number

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valrizo.selrozo.R

val Fragment.phoneNumberEditText: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)!!

val Fragment.phoneNumberTextInputLayout: TextInputLayout
    get() = requireView().findViewById<TextInputLayout>(R.id.phoneNumberTextInputLayout)!!

val Fragment.verifyButton: View
    get() = requireView().findViewById<View>(R.id.verifyButton)!!
