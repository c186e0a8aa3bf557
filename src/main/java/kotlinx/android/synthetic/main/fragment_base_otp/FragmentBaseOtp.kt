// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_base_otp: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_base_otp

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R

val Fragment.otpNumberTextInputEditText: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.otpNumberTextInputEditText)!!

val Fragment.sendCodeAgainTextView: MaterialTextView
    get() = requireView().findViewById<MaterialTextView>(R.id.sendCodeAgainTextView)!!

val Fragment.tv_phone_number: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_phone_number)!!

val Fragment.verifyButton: MaterialButton
    get() = requireView().findViewById<MaterialButton>(R.id.verifyButton)!!
