/*
 * Drives the account-registration form inside a registration fragment, binding its views from the
 * inflated layout and wiring their listeners. The constructor looks up every view and then calls
 * setupListeners, which clears field errors as the user types, masks the phone number, switches
 * the ID field between citizen and customer-number modes, and builds the terms snackbar. The
 * fragment handles clicks and passes them to handleClick, which toggles password visibility, shows
 * contract dialogs through fetchContractData, or starts submitRegistration. Submission runs
 * validateForm, builds a RegisterRequest stored on the flow activity, and on success copies the
 * response's paths and tokens into FlowSession before moving the flow to step 1.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.BexCallback;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.ContractData;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.RegisterRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.RegisterResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.UserContractResponse;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.ui.ac.RegisterActivity;
import com.lantefen.mobil.bexflowsdk.ui.adapter.DomainAdapter;
import com.lantefen.mobil.bexflowsdk.ui.fragment.RegisterAccountFragment;
import com.lantefen.mobil.bexflowsdk.util.DialogHelper;
import com.lantefen.mobil.bexflowsdk.util.InputUtil;
import com.lantefen.mobil.bexflowsdk.util.InputValidator;
import com.lantefen.mobil.bexflowsdk.util.KeyboardUtil;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@EqualsAndHashCode
public class RegisterForm {

    @Setter
    public CoordinatorLayout coordinatorLayout;

    @Setter
    public TextInputLayout userNameLayout;

    @Setter
    public TextInputLayout passwordLayout;

    @Setter
    public TextInputLayout tcknLayout;

    @Setter
    public TextInputLayout phoneLayout;

    @Setter
    public AppCompatAutoCompleteTextView userNameField;

    @Setter
    public AppCompatEditText passwordField;

    @Setter
    public AppCompatEditText tcknField;

    @Setter
    public AppCompatEditText phoneField;

    @Setter
    public AppCompatImageButton eyeButton;

    @Setter
    public AppCompatCheckBox termsCheckBox;

    @Setter
    public AppCompatCheckBox commercialCheckBox;

    @Setter
    public AppCompatCheckBox notCitizenCheckBox;

    @Setter
    public AppCompatTextView termsText;

    @Setter
    public AppCompatTextView commercialText;

    @Setter
    public AppCompatTextView personalDataText;

    @Setter
    public AppCompatButton registerButton;

    /**
     * Built in setupListeners with an indefinite duration, so it stays visible until dismissed,
     * either by its own action or by the terms box becoming checked.
     */
    @Getter
    public Snackbar snackbar;

    @Setter
    public RegisterAccountFragment fragment;

    /**
     * Cache of the contract texts: null until the first successful fetch, after which later
     * dialogs reuse it without another network call.
     */
    public ContractData contractData;

    /**
     * Phone text as it was before the latest edit; the phone watcher restores it when an edit is
     * rejected. Seeded from the fragment's stored phone in setupListeners.
     */
    public String beforeText = "";

    /**
     * Phone text the watcher last saw or produced; an incoming text equal to it is treated as
     * already processed and ignored.
     */
    public String currentText = "";

    /**
     * The fragment is set first because setupListeners reads its citizenship flag, stored phone,
     * resources and activity; all views must be found before setupListeners attaches listeners to
     * them.
     */
    public RegisterForm(RegisterAccountFragment fragment, View rootView) {
        setFragment(fragment);
        setCoordinatorLayout(rootView.findViewById(R.id.coordinator_layout));
        setUserNameLayout(rootView.findViewById(R.id.txtinp_user_name));
        setPasswordLayout(rootView.findViewById(R.id.txtinp_password));
        setUserNameField(rootView.findViewById(R.id.appedt_user_name));
        setPasswordField(rootView.findViewById(R.id.appedt_password));
        setEyeButton(rootView.findViewById(R.id.appibtn_eye));
        setTermsCheckBox(rootView.findViewById(R.id.appcbx_terms_of_service));
        setCommercialCheckBox(rootView.findViewById(R.id.appcbx_policy_on_commercial_communication));
        setTermsText(rootView.findViewById(R.id.apptxt_terms_of_service));
        setCommercialText(rootView.findViewById(R.id.apptxt_policy_on_commercial_communication));
        setRegisterButton(rootView.findViewById(R.id.appcmpbtn_register1));
        setNotCitizenCheckBox(rootView.findViewById(R.id.appcbx_not_citizen_turkish));
        setTcknLayout(rootView.findViewById(R.id.txtinp_tckn));
        setTcknField(rootView.findViewById(R.id.appedt_tckn));
        setPhoneLayout(rootView.findViewById(R.id.txtinp_phone));
        setPhoneField(rootView.findViewById(R.id.appedt_phone));
        setPersonalDataText(rootView.findViewById(R.id.personal_data_btn));
        setupListeners();
    }

    // Shows the contract dialog of the given type, loading the contract data first if needed
    private void fetchContractData(final int type) {
        // First call: show progress, fetch the contracts, cache them, then show the dialog. Later
        // calls skip straight to the dialog below using the cached data.
        if (this.contractData == null) {
            this.fragment.getFlowActivity().showProgress();
            ApiClient.getService().requestUserContractData(this.fragment.getString(R.string.bxflow_rg_cont_p)).enqueue(new BexCallback<UserContractResponse>(this.fragment.getFlowActivity()) {
                @Override
                public void onError(FlowError error) {
                    RegisterForm.this.fragment.getFlowActivity().hideProgress();
                    // Failure hides the progress indicator and hands the error to the shared error
                    // dialog; contractData stays null, so the next tap retries the fetch.
                    DialogHelper.showErrorAndExit(RegisterForm.this.fragment.getFlowActivity(), error.getError(), false);
                }

                @Override
                public void onSuccess(UserContractResponse response) {
                    RegisterForm.this.fragment.getFlowActivity().hideProgress();
                    RegisterForm.this.contractData = response.getData();
                    DialogHelper.showContractDialog(RegisterForm.this.fragment.getFlowActivity(), type, response.getData(), new DialogHelper.OkListener() {
                        @Override
                        public void onOk() {
                            // Confirming the dialog checks the matching box: type 0 is the terms
                            // box, type 1 the commercial box; type 2 (the personal-data text)
                            // checks nothing.
                            int i = type;
                            if (i == 0) {
                                RegisterForm.this.termsCheckBox.setChecked(true);
                            } else if (i == 1) {
                                RegisterForm.this.commercialCheckBox.setChecked(true);
                            }
                        }
                    });
                }
            });
            return;
        }
        // Cached path; the OK handling is the same as in the network branch.
        DialogHelper.showContractDialog(this.fragment.getFlowActivity(), type, this.contractData, new DialogHelper.OkListener() {
            @Override
            public void onOk() {
                int i = type;
                if (i == 0) {
                    RegisterForm.this.termsCheckBox.setChecked(true);
                } else if (i == 1) {
                    RegisterForm.this.commercialCheckBox.setChecked(true);
                }
            }
        });
    }

    private void setupListeners() {
        // The layout's built-in toggle is turned off because eyeButton handles visibility through
        // InputUtil.toggleVisibility instead.
        this.passwordLayout.setPasswordVisibilityToggleEnabled(false);
        this.passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RegisterForm.this.passwordLayout.setErrorEnabled(false);
                RegisterForm.this.passwordLayout.setError(null);
                // Hides the eye button (GONE, 8) while the password is empty and shows it
                // (VISIBLE, 0) once at least one character exists.
                RegisterForm.this.eyeButton.setVisibility(RegisterForm.this.passwordField.length() < 1 ? 8 : 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.userNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RegisterForm.this.userNameLayout.setErrorEnabled(false);
                RegisterForm.this.userNameLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.tcknField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RegisterForm.this.tcknLayout.setErrorEnabled(false);
                RegisterForm.this.tcknLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The fragment is the click listener for these five views; each click is routed by view id
        // in handleClick.
        this.eyeButton.setOnClickListener(this.fragment);
        this.registerButton.setOnClickListener(this.fragment);
        this.termsText.setOnClickListener(this.fragment);
        this.commercialText.setOnClickListener(this.fragment);
        this.personalDataText.setOnClickListener(this.fragment);
        this.termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking the terms box, whether by hand, by the snackbar action or by confirming
                // the terms dialog, clears the not-accepted warning; unchecking leaves it alone.
                if (RegisterForm.this.snackbar != null && isChecked) {
                    RegisterForm.this.snackbar.dismiss();
                }
            }
        });
        // Duration -2 is Snackbar.LENGTH_INDEFINITE. The action hides the keyboard and checks the
        // terms box, which in turn dismisses this snackbar through the listener above.
        this.snackbar = Snackbar.make(this.coordinatorLayout, R.string.bxflow_warning_user_agreement_not_checked, -2).setActionTextColor(ContextCompat.getColor(this.fragment.getActivity(), R.color.bxflow_red)).setAction(R.string.bxflow_dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInput(v);
                RegisterForm.this.termsCheckBox.setChecked(true);
            }
        });
        // Initial length limit follows the fragment's citizenship flag: 11 characters for the
        // identity number, 20 for a customer number.
        if (this.fragment.isTurkishCitizen()) {
            this.tcknField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            this.tcknField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        this.notCitizenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The static customerNo holds the value saved by an earlier submission as a
                // non-citizen; while it is non-empty the field text survives this toggle,
                // otherwise the field is cleared. It is reset right after, so only the first
                // toggle keeps the text.
                if (RegisterAccountFragment.customerNo.length() == 0) {
                    RegisterForm.this.tcknField.getText().clear();
                }
                RegisterAccountFragment.customerNo = "";
                RegisterForm.this.tcknLayout.setError(null);
                RegisterForm.this.tcknLayout.setErrorEnabled(false);
                // The box means "not a citizen", so the fragment's citizen flag is the inverse;
                // the length limit and hint are then switched to match.
                RegisterForm.this.fragment.setTurkishCitizen(!isChecked);
                if (!isChecked) {
                    RegisterForm.this.tcknField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    RegisterForm.this.tcknLayout.setHint(RegisterForm.this.fragment.getString(R.string.bxflow_turkish_identity_no));
                    return;
                }
                RegisterForm.this.tcknField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                RegisterForm.this.tcknLayout.setHint(RegisterForm.this.fragment.getString(R.string.bxflow_customer_no));
            }
        });
        this.commercialCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Mirrors the commercial-communication choice onto the flow activity whenever the
                // box changes, including when a contract dialog checks it.
                RegisterForm.this.fragment.getFlowActivity().setCommercialCommunicationAccepted(isChecked);
            }
        });
        // With no stored phone the field is prefilled with "(5", the fixed prefix the watcher
        // protects, and the cursor is placed at the end. The watcher is attached only after this,
        // so the prefill is not run through the mask.
        this.beforeText = this.fragment.getPhone();
        if (InputUtil.isEmptyString(this.beforeText)) {
            this.phoneField.setText("(5");
        }
        this.phoneField.setSelection(this.phoneField.getText().length());
        this.currentText = "";
        this.phoneField.addTextChangedListener(this.phoneWatcher);
        String[] items = this.fragment.getActivity().getResources().getStringArray(R.array.bxflow_domains);
        // Supplies suggestions for the user-name auto-complete field from the bxflow_domains
        // string array.
        DomainAdapter adapter = new DomainAdapter(this.fragment.getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList(items)));
        this.userNameField.setAdapter(adapter);
    }

    /**
     * Nothing happens unless validateForm passes; validation errors and the terms snackbar are
     * shown by validateForm itself.
     */
    private void submitRegistration() {
        if (validateForm()) {
            this.fragment.setPhone(this.phoneField.getText().toString());
            // Remembers the entered number in the fragment's static customerNo only in non-citizen
            // mode; a citizen submission resets it to empty.
            RegisterAccountFragment.customerNo = this.notCitizenCheckBox.isChecked() ? this.tcknField.getText().toString() : "";
            ((RegisterActivity) this.fragment.getActivity()).showProgress();
            this.fragment.getString(R.string.bxflow_sdk_flow);
            String encodedPassword = "";
            try {
                // The password is URL-encoded as UTF-8 before it goes into the request; if the
                // encoding is reported unsupported, the raw text is used instead.
                encodedPassword = URLEncoder.encode(this.passwordField.getText().toString(), "UTF-8");
            } catch (UnsupportedEncodingException e2) {
                Log.e(this.fragment.getClass().getName(), e2.getMessage());
                encodedPassword = this.passwordField.getText().toString();
            }
            // Strips the mask, so "(532)123 45 67" is sent as "5321234567".
            String phoneString = this.phoneField.getText().toString().replaceAll(" ", "").replace("(", "").replace(")", "");
            // The fourth argument is true for citizens, i.e. when the not-citizen box is
            // unchecked. The request is kept on the flow activity and read back from there for the
            // call.
            this.fragment.getFlowActivity().setRegisterRequest(new RegisterRequest(this.userNameField.getText().toString(), encodedPassword, this.tcknField.getText().toString(), !this.notCitizenCheckBox.isChecked(), phoneString));
            ApiClient.getService().requestRegisterWithTicket(this.fragment.getFlowActivity().getRegisterRequest(), FlowSession.getInstance().getToken(), this.fragment.getString(R.string.bxflow_rg_p), FlowSession.getInstance().getTicket()).enqueue(new BexCallback<RegisterResponse>(this.fragment.getActivity()) {
                @Override
                public void onError(FlowError error) {
                    RegisterForm.this.fragment.getFlowActivity().hideProgress();
                    DialogHelper.showErrorAndExit(RegisterForm.this.fragment.getFlowActivity(), error.getError(), false);
                }

                @Override
                public void onSuccess(RegisterResponse response) {
                    RegisterForm.this.fragment.getFlowActivity().hideProgress();
                    FlowSession.getInstance().setUserName(RegisterForm.this.userNameField.getText().toString());
                    // The response's left and right parts each supply a path and token, and the
                    // right part's reply also carries the amount and merchant profile, all stored
                    // in the FlowSession singleton before moving to step 1.
                    FlowSession.getInstance().setLeftPath(response.getData().getLeft().getPath());
                    FlowSession.getInstance().setLeftToken(response.getData().getLeft().getToken());
                    FlowSession.getInstance().setRightPath(response.getData().getRight().getPath());
                    FlowSession.getInstance().setRightToken(response.getData().getRight().getToken());
                    FlowSession.getInstance().setAmount(response.getData().getRight().getReply().getData().getAmount());
                    FlowSession.getInstance().setMerchantProfile(response.getData().getRight().getReply().getData().getMerchantProfile());
                    RegisterForm.this.fragment.getFlowActivity().goToStep(1);
                }
            });
        }
    }

    private boolean validateForm() {
        // Uses the non-short-circuit & so every validator runs and each invalid field shows its
        // own error at once. The user-name field is checked as an e-mail; the ID field is checked
        // as a customer number or an identity number depending on the not-citizen box.
        boolean validated = true & InputValidator.validateEmail(this.fragment.getFlowActivity(), this.userNameField, this.userNameLayout) & InputValidator.validatePassword(this.fragment.getFlowActivity(), this.passwordField, this.passwordLayout) & (this.notCitizenCheckBox.isChecked() ? InputValidator.validateCustomerNo(this.fragment.getFlowActivity(), this.tcknField, this.tcknLayout) : InputValidator.validateTckn(this.fragment.getFlowActivity(), this.tcknField, this.tcknLayout)) & InputValidator.validatePhone(this.fragment.getFlowActivity(), this.phoneField, this.phoneLayout);
        // Unaccepted terms fail validation on their own and raise the indefinite snackbar.
        if (!this.termsCheckBox.isChecked()) {
            this.snackbar.show();
            validated = false;
        }
        if (!validated) {
            KeyboardUtil.hideKeyboardFromActivity(getFragment().getActivity());
        }
        return validated;
    }

    /**
     * Masks the phone field as the user types. While reformatting, the watcher detaches itself so
     * its own setText does not re-enter it, then reattaches.
     */
    @Getter
    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Both values are taken before the edit is applied: beforeText is used to revert a
            // rejected edit, currentText to detect repeats and a previously empty field.
            RegisterForm.this.beforeText = s.toString();
            RegisterForm.this.currentText = RegisterForm.this.phoneField.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int selection;
            RegisterForm.this.phoneLayout.setErrorEnabled(false);
            RegisterForm.this.phoneLayout.setError(null);
            if (!s.equals("(5")) {
                // Ignores a text that equals the last seen one, and also leaves the first input
                // into a field that was empty as typed, without formatting.
                if (s.toString().equals(RegisterForm.this.currentText) || (s.length() > 0 && RegisterForm.this.currentText.length() == 0)) {
                    return;
                }
                RegisterForm.this.currentText = s.toString();
                RegisterForm.this.phoneField.removeTextChangedListener(this);
                // Edits that begin inside the "(5" prefix (start below 2) or make the text longer
                // than 14 characters, the full masked length, are undone by restoring beforeText
                // with the cursor at the end.
                if (start < 2 || s.length() > 14) {
                    RegisterForm.this.phoneField.setText(RegisterForm.this.beforeText);
                    RegisterForm.this.phoneField.setSelection(RegisterForm.this.phoneField.getText().length());
                } else {
                    // Formats the digits as (5xx)xxx xx xx
                    String phoneStr = s.toString().replaceAll("\\(", "").replaceAll("\\)", "").replaceAll(" ", "");
                    // Rebuilds the mask digit by digit: a ')' is appended when the text reaches
                    // length 4 and a space at lengths 8 and 11. Digits "5321234567" give "(532",
                    // then "(532)", "(532)123 ", "(532)123 45 " and finally "(532)123 45 67" (14
                    // characters).
                    String result = "(";
                    int index = 0;
                    while (index < phoneStr.length()) {
                        String result2 = result + phoneStr.charAt(index);
                        int length = result2.length();
                        if (length != 4) {
                            if (length != 8 && length != 11) {
                                result = result2;
                            } else {
                                result = result2 + " ";
                            }
                        } else {
                            result = result2 + ")";
                        }
                        index++;
                    }
                    // An edit at position 4, 8 or 11 lands just where a separator goes; unless the
                    // result ends with that separator, the cursor skips one extra place over it.
                    if ((start == 4 || start == 8 || start == 11) && result.charAt(result.length() - 1) != ' ' && result.charAt(result.length() - 1) != ')') {
                        selection = start + 1;
                    } else {
                        selection = start;
                    }
                    RegisterForm.this.phoneField.setText(result);
                    // For an insertion (count above zero) the cursor moves one past the computed
                    // position, after the typed digit; for a deletion it stays at the computed
                    // position.
                    RegisterForm.this.phoneField.setSelection(count != 0 ? selection + 1 : selection);
                }
                RegisterForm.this.phoneField.addTextChangedListener(this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Dispatches by view id: the eye button toggles password visibility, the register button
     * submits, and the three contract texts open the contract dialog with types 0, 1 and 2.
     */
    public void handleClick(View v) {
        if (v.getId() == R.id.appibtn_eye) {
            InputUtil.toggleVisibility(this.eyeButton, this.passwordField);
        } else if (v.getId() == R.id.appcmpbtn_register1) {
            submitRegistration();
        } else if (v.getId() == R.id.apptxt_terms_of_service) {
            fetchContractData(0);
        } else if (v.getId() == R.id.apptxt_policy_on_commercial_communication) {
            fetchContractData(1);
        } else if (v.getId() == R.id.personal_data_btn) {
            fetchContractData(2);
        }
    }

    @Override
    public String toString() {
        return "FRGH1(coordinatorLayout=" + getCoordinatorLayout() + ", txtinpUserName=" + getUserNameLayout()
                + ", txtinpPassword=" + getPasswordLayout() + ", txtinp_tckn=" + getTcknLayout() + ", txtinp_phone="
                + getPhoneLayout() + ", appedtUserName=" + getUserNameField() + ", appedtPassword=" + getPasswordField()
                + ", appedt_tckn=" + getTcknField() + ", appedt_phone=" + getPhoneField() + ", appibtnEye="
                + getEyeButton() + ", appcbxTermsOfService=" + getTermsCheckBox()
                + ", appcbxPolicyOnCommercialCommunication=" + getCommercialCheckBox() + ", appcbx_not_citizen_turkish="
                + getNotCitizenCheckBox() + ", apptxtTermsOfService=" + getTermsText()
                + ", apptxt_policy_on_commercial_communication=" + getCommercialText() + ", personal_data_btn="
                + getPersonalDataText() + ", appbtn_register=" + getRegisterButton() + ", snackbarTermsOfServiceValidation="
                + getSnackbar() + ", fragmento=" + getFragment() + ", contractData=" + getContractData()
                + ", beforeText=" + getBeforeText() + ", current=" + getCurrentText() + ", phoneWatcher="
                + getPhoneWatcher() + ")";
    }
}
