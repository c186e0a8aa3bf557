// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_payment_choice: only the views this app's code uses.
// Like the plugin on a Fragment, each view is looked up in the fragment's view (requireView()); a missing view throws a NullPointerException.

package kotlinx.android.synthetic.main.fragment_payment_choice

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R

val Fragment.addMasterpassTipImageView: ImageView
    get() = requireView().findViewById<ImageView>(R.id.addMasterpassTipImageView)!!

val Fragment.atDoorLinearLayout: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.atDoorLinearLayout)!!

val Fragment.bkmExpressLinearLayout: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.bkmExpressLinearLayout)!!

val Fragment.bkmPaymentLayout: View
    get() = requireView().findViewById<View>(R.id.bkmPaymentLayout)!!

val Fragment.cardBonusInfoTextView: MaterialTextView
    get() = requireView().findViewById<MaterialTextView>(R.id.cardBonusInfoTextView)!!

val Fragment.cardsRecyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.cardsRecyclerView)!!

val Fragment.creditCardNumberEditText: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.creditCardNumberEditText)!!

val Fragment.creditCardOwnerNameEditText: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.creditCardOwnerNameEditText)!!

val Fragment.creditCardPaymentLayout: View
    get() = requireView().findViewById<View>(R.id.creditCardPaymentLayout)!!

val Fragment.creditCardPaymentProvisionView: View
    get() = requireView().findViewById<View>(R.id.creditCardPaymentProvisionView)!!

val Fragment.creditCartLinearLayout: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.creditCartLinearLayout)!!

val Fragment.cvvCodeEditText: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.cvvCodeEditText)!!

val Fragment.cvvTextInputLayout: TextInputLayout
    get() = requireView().findViewById<TextInputLayout>(R.id.cvvTextInputLayout)!!

val Fragment.expirationMonthAutoCompleteTextView: AutoCompleteTextView
    get() = requireView().findViewById<AutoCompleteTextView>(R.id.expirationMonthAutoCompleteTextView)!!

val Fragment.expirationMonthTextInputLayout: TextInputLayout
    get() = requireView().findViewById<TextInputLayout>(R.id.expirationMonthTextInputLayout)!!

val Fragment.expirationYearAutoCompleteTextView: AutoCompleteTextView
    get() = requireView().findViewById<AutoCompleteTextView>(R.id.expirationYearAutoCompleteTextView)!!

val Fragment.expirationYearTextInputLayout: TextInputLayout
    get() = requireView().findViewById<TextInputLayout>(R.id.expirationYearTextInputLayout)!!

val Fragment.garantiLinearLayout: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.garantiLinearLayout)!!

val Fragment.garantiPayPaymentLayout: View
    get() = requireView().findViewById<View>(R.id.garantiPayPaymentLayout)!!

val Fragment.instantDiscountTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.instantDiscountTextView)!!

val Fragment.linkMasterpassExplanationTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.linkMasterpassExplanationTextView)!!

val Fragment.linkMasterpassLayout: View
    get() = requireView().findViewById<View>(R.id.linkMasterpassLayout)!!

val Fragment.linkMasterPassTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.linkMasterPassTextView)!!

val Fragment.masterPassAddCardLayout: View
    get() = requireView().findViewById<View>(R.id.masterPassAddCardLayout)!!

val Fragment.masterpassExistingAccountLayout: View
    get() = requireView().findViewById<View>(R.id.masterpassExistingAccountLayout)!!

val Fragment.phoneNumberEditText: EditText
    get() = requireView().findViewById<EditText>(R.id.phoneNumberEditText)!!

val Fragment.sendConfirmationCodeButton: View
    get() = requireView().findViewById<View>(R.id.sendConfirmationCodeButton)!!

val Fragment.threeDInfoImageView: ImageView
    get() = requireView().findViewById<ImageView>(R.id.threeDInfoImageView)!!

val Fragment.use3DSecureCheckBox: MaterialCheckBox
    get() = requireView().findViewById<MaterialCheckBox>(R.id.use3DSecureCheckBox)!!

val Fragment.useMasterpassCheckBox: MaterialCheckBox
    get() = requireView().findViewById<MaterialCheckBox>(R.id.useMasterpassCheckBox)!!

val Fragment.usePointsCheckBox: MaterialCheckBox
    get() = requireView().findViewById<MaterialCheckBox>(R.id.usePointsCheckBox)!!

val Fragment.useSecondaryPointsCheckBox: MaterialCheckBox
    get() = requireView().findViewById<MaterialCheckBox>(R.id.useSecondaryPointsCheckBox)!!
