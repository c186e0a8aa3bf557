/*
 * Handles five clicks on the personal-details screen, chosen by mode, with the target cast to
 * PersonalDetailsFragment. Mode 0 shows the fragment's date picker. Mode 1 trims and validates the
 * phone field, stores the result on the fragment, and then either submits the details or, under
 * UpdateFlags, sends an OTP to the new number. Modes 2 and 3 show a phone-status message, and mode
 * 4 calls customer service, both through companion helpers. Any other mode throws a
 * NullPointerException.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.AppUtils;
import app.core.ResourceIds;
import app.account.settings.flow.AccountSettingsPresenter;
import app.update.UpdateFlags;
import com.google.android.material.textfield.TextInputEditText;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.settings.personal.PersonalDetailsFragment;
import com.valrizo.selrozo.data.model.response.User;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalDetailsClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public PersonalDetailsClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PersonalDetailsFragment personalDetailsFragment = (PersonalDetailsFragment) this.target;
                DatePickerDialog datePickerDialog = personalDetailsFragment.datePickerDialog;
                // A null dialog means the lateinit property was never set, so
                // UninitializedPropertyAccessException is raised.
                if (datePickerDialog != null) {
                    datePickerDialog.show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("datePickerDialog");
                    throw null;
                }
            case 1:
                PersonalDetailsFragment personalDetailsFragment2 = (PersonalDetailsFragment) this.target;
                AppCompatEditText etPhone2 = (TextInputEditText) personalDetailsFragment2.findCachedViewById(ResourceIds.etPhone);
                Intrinsics.checkExpressionValueIsNotNull(etPhone2, "etPhone");
                String phoneNumberFormatted = String.valueOf(etPhone2.getText());
                // length starts as the last index; for an empty field it is -1, so the loop below
                // never runs.
                int length = phoneNumberFormatted.length() - 1;
                boolean leftPos = false;
                // rightPos holds the start index, and leftPos turns true once the first kept
                // character is found; after that, length moves left to the last kept character.
                int rightPos = 0;
                // Strips characters up to and including the space from both ends.
                while (rightPos <= length) {
                    boolean match = phoneNumberFormatted.charAt(!leftPos ? rightPos : length) <= ' ';
                    if (!leftPos) {
                        if (!match) {
                            leftPos = true;
                        } else {
                            rightPos++;
                        }
                    } else if (!match) {
                        break;
                    } else {
                        length--;
                    }
                }
                // Example: "  555 1234 " has length 11; rightPos stops at 2, length drops from 10
                // to 9, and subSequence(2, 10) gives "555 1234". A field of only blanks pushes
                // rightPos past length and yields "".
                String phoneNumberFormatted2 = phoneNumberFormatted.subSequence(rightPos, length + 1).toString();
                // The trimmed value is stored on the fragment before validation, so it replaces
                // the old one even when it turns out invalid.
                personalDetailsFragment2.phoneNumber = phoneNumberFormatted2;
                if (!AppUtils.isValidPhone(phoneNumberFormatted2)) {
                    AppCompatEditText etPhone3 = (TextInputEditText) personalDetailsFragment2.findCachedViewById(ResourceIds.etPhone);
                    Intrinsics.checkExpressionValueIsNotNull(etPhone3, "etPhone");
                    // An invalid number only marks the field with the error text; nothing is sent
                    // or submitted.
                    etPhone3.setError(personalDetailsFragment2.getString(R.string.error_violation_phone));
                } else {
                    User user = personalDetailsFragment2.user;
                    // Without a user there is no stored number to compare, so the entered number
                    // counts as changed.
                    CharSequence charSequence = user != null ? user.getPhoneNumber() : null;
                    String str = personalDetailsFragment2.phoneNumber;
                    if (str == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    CharSequence phone = charSequence;
                    // The number is already the user's verified one.
                    boolean unchanged = phone != null && phone.length() != 0 && Intrinsics.areEqual(phone, str)
                            && personalDetailsFragment2.phoneVerified;
                    // Outcomes: an unchanged verified number, or a cleared remindLater, submits at
                    // once. A changed number with remindLater set sends an OTP when consentGiven
                    // is also set; with consentGiven cleared, nothing further happens.
                    if (!unchanged && UpdateFlags.remindLater) {
                        if (UpdateFlags.consentGiven) {
                            AccountSettingsPresenter accountSettingsPresenter = personalDetailsFragment2.presenter;
                            // A null presenter means the lateinit property was never set, so
                            // UninitializedPropertyAccessException is raised before the OTP is
                            // sent.
                            if (accountSettingsPresenter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                                throw null;
                            }
                            accountSettingsPresenter.sendOtpToPhone(personalDetailsFragment2.phoneNumber);
                        }
                    } else {
                        personalDetailsFragment2.submitPersonalDetails();
                    }
                }
                return;
            case 2:
                PersonalDetailsFragment.Companion.showPhoneStatusMessage((PersonalDetailsFragment) this.target);
                return;
            case 3:
                PersonalDetailsFragment.Companion.showPhoneStatusMessage((PersonalDetailsFragment) this.target);
                return;
            case 4:
                PersonalDetailsFragment.Companion.callCustomerService((PersonalDetailsFragment) this.target);
                return;
            default:
                throw null;
        }
    }
}
