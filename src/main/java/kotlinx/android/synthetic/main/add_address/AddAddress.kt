// Hand-written stand-in for the Kotlin Android Extensions accessors of layout add_address: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.add_address

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.R

/**
 * Each getter searches the fragment's view tree again on every read and returns whatever view
 * currently carries the id. Values typed into it live in the view, not in the accessor.
 */
val Fragment.addressDetailEditText: EditText
    get() = requireView().findViewById<EditText>(R.id.addressDetailEditText)!!

val Fragment.addressDirectionEditText: EditText
    get() = requireView().findViewById<EditText>(R.id.addressDirectionEditText)!!

val Fragment.addressNameEditText: EditText
    get() = requireView().findViewById<EditText>(R.id.addressNameEditText)!!

/**
 * Typed as plain View: a click listener can be set without a cast, but nothing more specific is
 * available.
 */
val Fragment.btnSave: View
    get() = requireView().findViewById<View>(R.id.btnSave)!!

/**
 * citySpinner, districtSpinner, townSpinner and streetSpinner are each looked up separately. Any
 * link between their selections has to be made by the calling code.
 */
val Fragment.citySpinner: Spinner
    get() = requireView().findViewById<Spinner>(R.id.citySpinner)!!

/**
 * companyInfoLayout and personalInfoLayout are typed View, which is enough to change their
 * visibility.
 */
val Fragment.companyInfoLayout: View
    get() = requireView().findViewById<View>(R.id.companyInfoLayout)!!

/**
 * Typed TextInputEditText, so its text is editable. The same holds for taxNumberTextView and
 * taxOfficeTextView.
 */
val Fragment.companyNameTextView: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.companyNameTextView)!!

val Fragment.districtSpinner: Spinner
    get() = requireView().findViewById<Spinner>(R.id.districtSpinner)!!

val Fragment.headerLayout: View
    get() = requireView().findViewById<View>(R.id.headerLayout)!!

val Fragment.ivClose: ImageView
    get() = requireView().findViewById<ImageView>(R.id.ivClose)!!

val Fragment.nameEditText: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.nameEditText)!!

val Fragment.personalInfoLayout: View
    get() = requireView().findViewById<View>(R.id.personalInfoLayout)!!

/**
 * Another package declares an accessor with this name for the same id but typed TextInputEditText.
 * The import decides which accessor is used and what type it returns.
 */
val Fragment.phoneNumberEditText: EditText
    get() = requireView().findViewById<EditText>(R.id.phoneNumberEditText)!!

val Fragment.streetSpinner: Spinner
    get() = requireView().findViewById<Spinner>(R.id.streetSpinner)!!

val Fragment.surnameEditText: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.surnameEditText)!!

val Fragment.taxNumberTextView: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.taxNumberTextView)!!

val Fragment.taxOfficeTextView: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.taxOfficeTextView)!!

val Fragment.titleTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.titleTextView)!!

val Fragment.townSpinner: Spinner
    get() = requireView().findViewById<Spinner>(R.id.townSpinner)!!

/**
 * AppCompatCheckBox is a CompoundButton, so isChecked and setOnCheckedChangeListener work on it
 * directly.
 */
val Fragment.useSameCheckbox: AppCompatCheckBox
    get() = requireView().findViewById<AppCompatCheckBox>(R.id.useSameCheckbox)!!
