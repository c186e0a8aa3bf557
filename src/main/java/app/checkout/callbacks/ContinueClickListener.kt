/*
 * Handles the continue tap on the anonymous checkout form. It validates the inputs, requires the
 * agreement box, then asks the backend to send a registration code to the entered email and phone.
 * Validation reads each field straight from its view. The request runs through the loading
 * manager, with callbacks that report back to the fragment's presenter.
 */
package app.checkout.callbacks

import android.view.View
import app.core.ResourceIds
import app.network.LoadingManager
import app.util.AppUtils
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyFragment

internal class ContinueClickListener(private val fragment: ContinueCheckoutAnonymouslyFragment) : View.OnClickListener {

  override fun onClick(view: View) {
    AppUtils.hideKeyboard(fragment.activity)
    val isFormValid: Boolean
    // Only this service area also needs the building number field. The && chain stops at the first
    // validator that returns false, so later fields are not checked on that tap.
    if (fragment.presenter.serviceArea === ServiceArea.DISTRICT) {
      isFormValid = fragment.presenter.validateName(
          fragment.findViewById<TextInputEditText>(ResourceIds.firstNameEditText).text.toString()) && fragment.presenter.validateSurname(
          fragment.findViewById<TextInputEditText>(ResourceIds.surnameEditText).text.toString()) && fragment.presenter.validateEmail(
          fragment.findViewById<TextInputEditText>(ResourceIds.emailEditText).text.toString()) && fragment.presenter.validatePhone(
          fragment.findViewById<TextInputEditText>(ResourceIds.phoneNumberEditText).text.toString()) &&
          fragment.findViewById<TextInputEditText>(ResourceIds.buildingNoEditText).text.toString().let { addressDetail ->
            // The address detail must not be blank
            if (addressDetail.trim { it <= ' ' }.isEmpty()) {
              // A value that is blank, or that holds only spaces and control characters, posts
              // this message id to the presenter and fails the form.
              fragment.presenter.errorMessageRes.value = R.string.error_address_detail
              false
            } else {
              true
            }
          }
    } else {
      isFormValid = fragment.presenter.validateName(
          fragment.findViewById<TextInputEditText>(ResourceIds.firstNameEditText).text.toString()) && fragment.presenter.validateSurname(
          fragment.findViewById<TextInputEditText>(ResourceIds.surnameEditText).text.toString()) && fragment.presenter.validateEmail(
          fragment.findViewById<TextInputEditText>(ResourceIds.emailEditText).text.toString()) && fragment.presenter.validatePhone(
          fragment.findViewById<TextInputEditText>(ResourceIds.phoneNumberEditText).text.toString())
    }
    if (!isFormValid) return
    // The agreement check comes after field validation, so its warning appears only once every
    // field has passed.
    if (!fragment.findViewById<MaterialCheckBox>(ResourceIds.agreementCheckBox).isChecked) {
      fragment.showMessage(fragment.getString(R.string.agreement_warning_text))
      return
    }
    val presenter = fragment.presenter
    val email = fragment.findViewById<TextInputEditText>(ResourceIds.emailEditText).text.toString()
    // The email is sent as typed, while the phone number goes through normalization before it is
    // placed in the request.
    val phoneNumber = AppUtils.normalizePhone(fragment.findViewById<TextInputEditText>(ResourceIds.phoneNumberEditText).text.toString())
    val request = PhoneAuthRequest()
    request.email = email
    request.phoneNumber = phoneNumber
    LoadingManager.getInstance()
        .execute(AppUtils.applySchedulers(presenter.userRepository.userService.sendOtpForRegister(request)).toObservable(), EmailOtpCallback(presenter), ExceptionCallback(presenter))
  }
}
