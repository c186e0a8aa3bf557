/*
 * Drives the first forgot-password screen: the constructor binds three views from the given
 * layout, fills in a known username, and clears the input error on every edit. The continue
 * button's clicks go to the fragment, and onContinueClicked acts only for that button's id: it
 * checks the input as an email or TCKN, starts the reset, and picks the next screen from the
 * reply. A code sent by SMS is preferred over one sent by email, and a reply with neither goes to
 * the start-response screen.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.util.DialogHelper;
import com.lantefen.mobil.bexflowsdk.util.InputUtil;
import com.lantefen.mobil.bexflowsdk.util.InputValidator;
import com.lantefen.mobil.bexflowsdk.enums.ContactType;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.BexCallback;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.ResetPasswordCompleteRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.ResetPasswordStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.ResetPasswordStartResponse;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.ui.fragment.ResetPasswordFragment;
import com.google.android.material.textfield.TextInputLayout;

import lombok.Data;

/**
 * Şifremi unuttum 1
 */
@Data
public class ResetPasswordHandler {
    /**
     * The three views come from the view passed to the constructor and must exist under these ids.
     */
    private TextInputLayout inputLayout;
    private AppCompatEditText editText;
    private AppCompatButton continueButton;
    private ResetPasswordFragment fragment;
    private String username;

    /**
     * setupInput runs last because it uses the fields set just before it.
     */
    public ResetPasswordHandler(ResetPasswordFragment fragment, View view, String username) {
        this.setFragment(fragment);
        this.setInputLayout(view.findViewById(R.id.txtinp_user_name));
        this.setEditText(view.findViewById(R.id.appedt_user_name));
        this.setContinueButton(view.findViewById(R.id.appcmpbtn_continue1));
        this.setUsername(username);
        setupInput();
    }

    private void setupInput() {
        // A null or empty username leaves the field as it is.
        if (!InputUtil.isEmptyString(username)) {
            editText.setText(username);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Any edit clears the error shown on the layout.
                inputLayout.setErrorEnabled(false);
                inputLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The fragment itself is the click listener, so it must implement View.OnClickListener.
        continueButton.setOnClickListener(fragment);
    }

    public void goBack() {
        fragment.getHostActivity().goBack();
    }

    /**
     * Clicks from any other view are ignored.
     */
    public void onContinueClicked(View view) {
        if (view.getId() == R.id.appcmpbtn_continue1) {
            // Invalid input stops here, before loading is shown or a request is sent.
            if (!InputValidator.validateEmailOrTckn(fragment.getHostActivity(), editText, inputLayout))
                return;

            fragment.getHostActivity().showLoading();
            // The typed text goes into the request as it is.
            ApiClient.getService().requestStartPasswordReset(new ResetPasswordStartRequest(editText.getText().toString()), fragment.getString(R.string.bxflow_rp_s)).enqueue(new BexCallback<ResetPasswordStartResponse>(fragment.getHostActivity()) {
                @Override
                public void onSuccess(ResetPasswordStartResponse resetPasswordResponse) {
                    fragment.getHostActivity().hideLoading();
                    // Stores the identifier before branching, so every next screen can use it.
                    fragment.getHostActivity().getFlowManager().setUserIdentifier(editText.getText().toString());
                    fragment.getHostActivity().getFlowManager().setTcknNotMandatory(resetPasswordResponse.getData().isTcknNotMandatory());
                    // tckN holds the input only when it is a valid TCKN; an email address gives
                    // "".
                    String tckN = InputValidator.isValidTckn(editText.getText().toString()) ? editText.getText().toString() : "";
                    ResetPasswordCompleteRequest request;
                    // SMS is checked first, so a reply with both flags set takes the phone route;
                    // both requests carry the matching code id, the user id, the input and tckN,
                    // with two slots left empty.
                    if (resetPasswordResponse.getData().isSmsSent()) {
                        request = new ResetPasswordCompleteRequest(resetPasswordResponse.getData().getSmsId(), "", tckN, resetPasswordResponse.getData().getUserId(), editText.getText().toString(), "");
                        fragment.getHostActivity().getFlowManager().showCompleteFragment(request, ContactType.PHONE, resetPasswordResponse.getData().getPhoneNumber());
                    } else if (resetPasswordResponse.getData().isEmailSent()) {
                        request = new ResetPasswordCompleteRequest(resetPasswordResponse.getData().getEmailId(), "", tckN, resetPasswordResponse.getData().getUserId(), editText.getText().toString(), "");
                        fragment.getHostActivity().getFlowManager().showCompleteFragment(request, ContactType.EMAIL, resetPasswordResponse.getData().getEmail());
                    } else {
                        // With neither channel used, the possibly empty tckN becomes the session's
                        // citizen id before the start response is shown.
                        FlowSession.getInstance().setCitizenId(tckN);
                        fragment.getHostActivity().getFlowManager().showStartResponseFragment(resetPasswordResponse);
                    }
                }

                @Override
                public void onError(FlowError flowError) {
                    fragment.getHostActivity().hideLoading();
                    // Loading is hidden before the error dialog is shown.
                    DialogHelper.showErrorAndExit(fragment.getHostActivity(), flowError.getError(), false);
                }
            });
        }
    }

    @Override
    public String toString() {
        // Labels each field with its own name under the prefix FPRH1.
        return "FPRH1(txtinpUserName=" + getInputLayout() + ", appedtUserName=" + getEditText() + ", appbtn_continue=" + getContinueButton() + ", fragmento=" + getFragment() + ", username=" + getUsername() + ")";
    }
}
