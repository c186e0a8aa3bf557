/*
 * Drives the last step of a password reset: it looks up the screen's views, wires their listeners,
 * and fills in and sends the completion request when the user continues. The constructor stores
 * the fragment, the request and the contact type before `setupListeners`, which reads all three.
 * Clicks on the eye and continue buttons go to the fragment, and `onClick` here tells them apart
 * by view id. The continue path validates the inputs and copies the code and new password into the
 * shared request. It then sends the request, and on success it saves session data and finishes the
 * host activity with `RESULT_OK`.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.enums.ContactType;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.BexCallback;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.ResetPasswordCompleteRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.ResetPasswordCompleteResponse;
import com.lantefen.mobil.bexflowsdk.ui.fragment.ResetCompleteFragment;
import com.lantefen.mobil.bexflowsdk.util.DialogHelper;
import com.lantefen.mobil.bexflowsdk.util.InputUtil;
import com.lantefen.mobil.bexflowsdk.util.InputValidator;
import com.lantefen.mobil.bexflowsdk.util.SessionPrefs;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

import lombok.Data;

@Data
public class CompleteHolder {
    public AppCompatTextView phoneTopLabel;
    public TextInputLayout codeLayout;
    public AppCompatEditText codeEdit;
    public TextInputLayout tcknLayout;
    public AppCompatEditText tcknEdit;
    public TextInputLayout newPassLayout;
    public AppCompatEditText newPassEdit;
    public AppCompatImageButton eyeButton;
    public AppCompatButton continueButton;
    public ResetCompleteFragment fragment;
    public ResetPasswordCompleteRequest request;
    public ContactType phoneType;

    /**
     * The setters must all run before `setupListeners`, because that method reads `request`,
     * `fragment`, `phoneType` and every view.
     */
    public CompleteHolder(ResetCompleteFragment fragment, View v, ResetPasswordCompleteRequest request, ContactType phoneType) {
        setPhoneTopLabel(v.findViewById(R.id.top_label));
        setCodeLayout(v.findViewById(R.id.txtinp_code));
        setCodeEdit(v.findViewById(R.id.appedt_code));
        setTcknLayout(v.findViewById(R.id.txtinp_tckn));
        setTcknEdit(v.findViewById(R.id.appedt_tckn));
        setNewPassLayout(v.findViewById(R.id.txtinp_new_pass));
        setNewPassEdit(v.findViewById(R.id.appedt_new_pass));
        setEyeButton(v.findViewById(R.id.appibtn_eye));
        setContinueButton(v.findViewById(R.id.appcmpbtn_continue3));
        setFragment(fragment);
        setRequest(request);
        setPhoneType(phoneType);
        setupListeners();
    }

    private void setupListeners() {
        // The TCKN field is hidden when the request already holds a non-empty TCKN or the flow
        // marks it as not mandatory. Its visibility later decides whether `validateInputs` checks
        // it at all.
        if (!InputUtil.isEmptyString(request.getTckn()) || fragment.getFlowActivity().getFlowManager().isTcknNotMandatory()) {
            tcknLayout.setVisibility(TextInputLayout.GONE);
        }
        // Any contact type other than `PHONE` gets the e-mail label, so the text names either the
        // phone or the e-mail that received the code.
        phoneTopLabel.setText(fragment.getString(R.string.bxflow_code_pass_res, fragment.getContactValue(), fragment.getString(phoneType == ContactType.PHONE ? R.string.bxflow_phone_label_pass_reset : R.string.bxflow_email_label_pass_reset)));
        newPassEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears any error a failed validation left on this layout, so the message
                // goes away as soon as the user edits.
                newPassLayout.setErrorEnabled(false);
                newPassLayout.setError(null);
                // The eye button shows only while the field holds at least one character; deleting
                // the last character hides it again.
                eyeButton.setVisibility(newPassEdit.length() < 1 ? AppCompatImageButton.GONE : AppCompatImageButton.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same error-clearing rule as for the password field, here for the code field.
                codeLayout.setErrorEnabled(false);
                codeLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tcknEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same error-clearing rule, here for the TCKN field.
                tcknLayout.setErrorEnabled(false);
                tcknLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        eyeButton.setOnClickListener(fragment);
        continueButton.setOnClickListener(fragment);
    }

    private boolean validateInputs() {
        // The non-short-circuit `&` makes both validators run even when the first fails, so each
        // can mark its own layout with an error in the same pass.
        boolean validationSuccess = InputValidator.validatePassword(fragment.getFlowActivity(), newPassEdit, newPassLayout) & true &
                InputValidator.validateResetCode(fragment.getFlowActivity(), codeEdit, codeLayout, 0);
        if (tcknLayout.getVisibility() == View.VISIBLE) {
            // `&=` also always runs the TCKN check, so its error shows together with the others.
            validationSuccess &= InputValidator.validateTckn(fragment.getFlowActivity(), tcknEdit, tcknLayout);
            // The entered TCKN is only taken over when every input is valid
            request.setTckn(validationSuccess ? tcknEdit.getText().toString() : "");
        }
        return validationSuccess;
    }

    /**
     * This always applies password masking rather than switching between states. When the field is
     * focused and not empty, the cursor is moved to the end of the text after masking.
     */
    public void togglePasswordVisibility() {
        newPassEdit.setTransformationMethod(new PasswordTransformationMethod());
        if (newPassEdit.hasFocus() && newPassEdit.getText().length() != 0) {
            newPassEdit.setSelection(newPassEdit.getText().length());
        }
    }

    public void handleBack() {
        fragment.getFlowActivity().goBack();
    }

    /**
     * The ids checked here are the two buttons whose click listener is the fragment.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.appibtn_eye) {
            InputUtil.toggleVisibility(eyeButton, newPassEdit);
        } else if (view.getId() == R.id.appcmpbtn_continue3) {
            // Invalid input stops here, before the password and code are copied and before any
            // request is sent.
            if (!this.validateInputs()) return;
            request.setNewPassword(newPassEdit.getText().toString());
            request.setCode(codeEdit.getText().toString());
            // The loading indicator is hidden in both callbacks, on error and on success.
            fragment.getFlowActivity().showLoading();
            ApiClient.getService().requestCompletePasswordReset(request, fragment.getString(R.string.bxflow_rp_c)).enqueue(new BexCallback<ResetPasswordCompleteResponse>(fragment.getFlowActivity()) {
                @Override
                public void onError(FlowError error) {
                    fragment.getFlowActivity().hideLoading();
                    // The error text comes from the `FlowError` returned by the callback.
                    DialogHelper.showErrorAndExit(fragment.getFlowActivity(), error.getError(), false);
                }

                @Override
                public void onSuccess(ResetPasswordCompleteResponse body) {
                    fragment.getFlowActivity().hideLoading();
                    // The saved username is the user identifier carried in the request, not
                    // anything typed on this screen.
                    SessionPrefs.saveUsername(getRequest().getUserIdentifier());
                    // `matches()` needs the whole identifier to be 11 digits whose first digit is
                    // not zero. For example, "12345678901" gives true, while "01234567890" or any
                    // value containing a letter gives false.
                    SessionPrefs.saveTcknFlag(Pattern.compile("[1-9]{1}[0-9]{10}").matcher(getRequest().getUserIdentifier()).matches());
                    Toast.makeText(fragment.getFlowActivity(), fragment.getString(R.string.bxflow_pass_changed_text), Toast.LENGTH_SHORT).show();
                    // The result is set before `finish()` so the caller of the activity receives
                    // `RESULT_OK`.
                    fragment.getFlowActivity().setResult(Activity.RESULT_OK);
                    fragment.getFlowActivity().finish();
                }
            });
        }
    }

    /**
     * Lists every view and field under the labels given here.
     */
    @Override
    public String toString() {
        return "FPRH3(top_label=" + getPhoneTopLabel() + ", txtinp_code=" + getCodeLayout()
                + ", appedt_code=" + getCodeEdit() + ", txtinp_tckn=" + getTcknLayout() + ", appedt_tckn="
                + getTcknEdit() + ", txtinp_new_pass=" + getNewPassLayout() + ", appedt_new_pass=" + getNewPassEdit()
                + ", appibtn_eye=" + getEyeButton() + ", appcmpbtn_continue3=" + getContinueButton()
                + ", fragmento=" + getFragment() + ", resetPasswordCompleteRequest=" + getRequest()
                + ", type=" + getPhoneType() + ")";
    }
}
