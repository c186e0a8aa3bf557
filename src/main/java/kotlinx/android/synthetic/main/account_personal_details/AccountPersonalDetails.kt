// Hand-written stand-in for the Kotlin Android Extensions accessors of layout account_personal_details: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.account_personal_details

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.R

/**
 * Typed as a plain View, so only View members such as the click listener or enabled state are
 * reachable without a cast.
 */
val Fragment.btnUpdate: View
    get() = requireView().findViewById<View>(R.id.btnUpdate)!!

/**
 * Each read repeats findViewById over the fragment's view tree and nothing is cached, so keep the
 * result in a local when it is used several times in a row.
 */
val Fragment.clMccInfoLayout: ConstraintLayout
    get() = requireView().findViewById<ConstraintLayout>(R.id.clMccInfoLayout)!!

val Fragment.clPhoneInfoLayout: ConstraintLayout
    get() = requireView().findViewById<ConstraintLayout>(R.id.clPhoneInfoLayout)!!

val Fragment.clUnsubscribedMccMessageLayout: ConstraintLayout
    get() = requireView().findViewById<ConstraintLayout>(R.id.clUnsubscribedMccMessageLayout)!!

/**
 * Declared as EditText, so a TextInputEditText in the layout still fits because it extends
 * EditText. A view of another class fails with a ClassCastException where the value is read.
 */
val Fragment.etLastName: EditText
    get() = requireView().findViewById<EditText>(R.id.etLastName)!!

val Fragment.etMccPhoneNumberEditText: EditText
    get() = requireView().findViewById<EditText>(R.id.etMccPhoneNumberEditText)!!

val Fragment.etName: EditText
    get() = requireView().findViewById<EditText>(R.id.etName)!!

/**
 * Unlike etName and etLastName, this one is typed TextInputEditText, so the layout view must be
 * that class or a subclass of it.
 */
val Fragment.etPhone: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.etPhone)!!

/**
 * rbFemale and rbMale are two separate lookups, and nothing in these accessors ties their checked
 * states together.
 */
val Fragment.rbFemale: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.rbFemale)!!

val Fragment.rbMale: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.rbMale)!!

/**
 * A read before onCreateView or after onDestroyView makes requireView throw IllegalStateException,
 * not the NullPointerException of a missing id.
 */
val Fragment.tvBirthDate: TextView
    get() = requireView().findViewById<TextView>(R.id.tvBirthDate)!!

val Fragment.tvConfirmedPhoneTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.tvConfirmedPhoneTextView)!!

/**
 * The receiver is any Fragment, so using this from a fragment whose layout lacks the id compiles
 * and then throws at run time.
 */
val Fragment.tvCustomerServicePhone: TextView
    get() = requireView().findViewById<TextView>(R.id.tvCustomerServicePhone)!!

val Fragment.tvMccSubStatusTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.tvMccSubStatusTextView)!!

val Fragment.tvMemberConfirmedPhoneTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.tvMemberConfirmedPhoneTextView)!!
