/*
 * Drives a login screen in a payment flow. It attaches click and text listeners to views that the
 * hosting FlowContext passes in, validates the username and password, and sends a login request; a
 * good reply fills the shared FlowSession before the flow screen is started. Results from the
 * register, flow and password-reset screens become a single success, failure or cancel call on the
 * payment listener from EnvironmentResolver, and the host then finishes. On start a previously
 * saved username is shown, masked when its saved flag is set, and textCleared with userNameWatcher
 * makes the user's first edit reveal it, or clear it when the flag is set. Results reach this
 * class only through its public onActivityResult, so the host has to forward them.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.BexCallback;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.CancelBeforeLoginRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.LoginRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.CancelPaymentResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.LoginResponse;
import com.lantefen.mobil.bexflowsdk.enums.IdentityType;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowActivity;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowContext;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.ui.ac.ForgotPasswordActivity;
import com.lantefen.mobil.bexflowsdk.ui.ac.RegisterActivity;
import com.lantefen.mobil.bexflowsdk.ui.adapter.DomainAdapter;
import com.lantefen.mobil.bexflowsdk.ui.dialog.AlertDialogBuilder;
import com.lantefen.mobil.bexflowsdk.util.DeviceInfoFactory;
import com.lantefen.mobil.bexflowsdk.util.DialogHelper;
import com.lantefen.mobil.bexflowsdk.util.InputUtil;
import com.lantefen.mobil.bexflowsdk.util.InputValidator;
import com.lantefen.mobil.bexflowsdk.util.MaskedPasswordTransformation;
import com.lantefen.mobil.bexflowsdk.util.SessionPrefs;
import com.google.android.material.textfield.TextInputLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for all five buttons itself, so onClick tells them apart by view ID.
 * equals, hashCode and toString cover every field, including the mutable flags.
 */
public class LoginPresenter2 implements View.OnClickListener {

    public TextInputLayout usernameLayout;
    public AppCompatAutoCompleteTextView usernameField;
    public TextInputLayout passwordLayout;
    public AppCompatEditText passwordField;
    public AppCompatImageButton eyeButton;
    public AppCompatImageButton appibtnCancelMerchant;
    public AppCompatButton loginButton;
    public AppCompatButton registerButton;
    public AppCompatButton forgotPasswordButton;
    /**
     * Host screen, used as the Context for strings, resources and intents. It also shows or hides
     * progress, starts the next screens for a result and finishes when the flow ends.
     */
    public FlowContext activity;

    /**
     * Matches a whole username of exactly eleven digits whose first digit is not zero. Because
     * matches() needs the entire string to fit, "12345678901" matches while "01234567890" or
     * "1234567890a" do not. handleLoginResponse stores the result as the saved flag.
     */
    public Pattern pattern2 = Pattern.compile("[1-9]{1}[0-9]{10}");
    /**
     * Stays false until the first edit after a saved username was loaded; userNameWatcher sets it
     * once, and a successful password reset sets it back to false. openForgotPassword treats true
     * as a sign that the username now holds the user's own input.
     */
    public boolean textCleared = false;
    public boolean backFromPassReset = false;


    /**
     * Fields are stored before setupViews runs because setupViews dereferences the views and the
     * host straight away. A null view argument therefore ends in a NullPointerException during
     * construction.
     */
    public LoginPresenter2(FlowContext activity, TextInputLayout usernameLayout,
                   AppCompatAutoCompleteTextView usernameField, TextInputLayout passwordLayout,
                   AppCompatEditText passwordField, AppCompatImageButton eyeButton,
                   AppCompatButton loginButton, AppCompatButton registerButton,
                   AppCompatButton forgetPasswordButton, AppCompatImageButton appbtnCancelMerchant) {
        setActivity(activity);
        setUsernameLayout(usernameLayout);
        setUsernameField(usernameField);
        setPasswordLayout(passwordLayout);
        setPasswordField(passwordField);
        setEyeButton(eyeButton);
        setLoginButton(loginButton);
        setRegisterButton(registerButton);
        setForgotPasswordButton(forgetPasswordButton);
        setAppbtnCancelMerchant(appbtnCancelMerchant);
        setupViews();
    }

    private void setupViews() {

        // Underlines the whole label by spanning from 0 to its length, so the forgot-password
        // button reads like a link.
        String str = activity.getString(R.string.bxflow_login_button_forgot);
        SpannableString content = new SpannableString(str);
        content.setSpan(new UnderlineSpan(), 0, str.length(), 0);
        forgotPasswordButton.setText(content);
        // All five buttons share this presenter as their listener, and onClick routes the clicks
        // by ID.
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        eyeButton.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);
        appibtnCancelMerchant.setOnClickListener(this);
        usernameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Any change to the password clears its error, so a message from validateInputs disappears
        // as soon as the user types. The eye button shows only while there is text to reveal; for
        // example, it becomes GONE once the last character is deleted.
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordLayout.setErrorEnabled(false);
                passwordLayout.setError(null);
                eyeButton.setVisibility(passwordField.length() < 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // A saved username is put in the field before userNameWatcher is attached, so filling it
        // here does not count as the user's first edit. Focus moves to the password because the
        // username is already filled in. When nothing is saved the watcher is not attached here,
        // and only a password reset result attaches it.
        if (!InputUtil.isEmptyString(SessionPrefs.getSavedUsername())) {
            // With the saved flag set, the value is shown masked through
            // MaskedPasswordTransformation; otherwise the plain default display is used.
            usernameField.setTransformationMethod(SessionPrefs.isTcknSaved() ? new MaskedPasswordTransformation() : null);
            usernameField.setText(SessionPrefs.getSavedUsername());
            usernameField.addTextChangedListener(userNameWatcher);
            passwordField.requestFocus();
        }

        // Suggestions come from the bxflow_domains string array. They are copied into an
        // ArrayList, which, unlike the fixed-size list from Arrays.asList, can grow or shrink.
        String[] mUserArray = activity.getResources().getStringArray(R.array.bxflow_domains);
        DomainAdapter adapter = new DomainAdapter(activity, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList(mUserArray)));
        usernameField.setAdapter(adapter);

    }

    /**
     * Attached only after a saved username has been set, either in setupViews or after a password
     * reset. It clears any username error on every change and does its one-off reveal on the
     * first.
     */
    public TextWatcher userNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            usernameLayout.setErrorEnabled(false);
            usernameLayout.setError(null);

            // The first edit reveals the saved username and clears it if it was a masked TCKN
            if (!textCleared) {
                usernameField.setTransformationMethod(null);
                // Moves the caret to the end of the revealed text. When the saved flag is set, the
                // next step empties the field along with the keystroke just typed, so a masked
                // value plus one typed "a" leaves the field empty.
                usernameField.setSelection(usernameField.getText().length());
                if (SessionPrefs.isTcknSaved()) {
                    usernameField.getText().clear();
                }
                // Set after the reveal, so every later edit only clears the error.
                textCleared = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Validation runs first, and the request is sent only when both fields pass, using the raw
     * text of each.
     */
    private void submitLogin() {

        if (validateInputs()) {
            login(usernameField.getText().toString(), passwordField.getText().toString());
        }
    }

    /**
     * Switches the password back to dots. If the field has focus and holds text, the caret is
     * placed after the last character.
     */
    public void hidePassword() {
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        if (passwordField.hasFocus() && passwordField.getText().length() != 0) {
            passwordField.setSelection(passwordField.getText().length());
        }
    }

    /**
     * Sends the login with the password URL-encoded as UTF-8, so "a b&c" becomes "a+b%26c". Device
     * info from DeviceInfoFactory, the session token and ticket from FlowSession, and a string
     * resource value go with it. The progress shown before the call is hidden in both callbacks.
     * Success continues in handleLoginResponse, while an error is shown through
     * DialogHelper.showErrorAndExit.
     */
    private void login(String userID, String password) {

        String encodedPass = "";
        try {
            encodedPass = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(this.activity.getClass().getName(), e.getLocalizedMessage());
        }

        this.activity.showProgress();

        final String cnst = activity.getResources().getString(R.string.bxflow_lwt_p);
        // The call is asynchronous: login returns at once, and the outcome arrives later in one of
        // the callbacks below.
        ApiClient.getService().requestLoginWithTicket(new LoginRequest(userID, encodedPass, DeviceInfoFactory.buildDeviceInfo(activity)),
                FlowSession.getInstance().getToken(), cnst, FlowSession.getInstance().getTicket())
                .enqueue(new BexCallback<LoginResponse>(activity) {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        activity.hideProgress();
                        handleLoginResponse(response);
                    }

                    @Override
                    public void onError(FlowError error) {
                        activity.hideProgress();
                        DialogHelper.showErrorAndExit(activity, error.getError(), false);
                    }
                });
    }

    /**
     * A response without a reply is reported as a failure with the generic internal-server and
     * network messages, and the screen ends. Otherwise the typed username is saved for the next
     * start along with whether it fits pattern2. The user ID, path, new token, cards, name,
     * citizen ID, identity type and merchant profile are then copied into FlowSession before the
     * flow screen opens.
     */
    private void handleLoginResponse(LoginResponse response) {
        if (response.getData().getReply() == null) {
            EnvironmentResolver.getPaymentListener().onFailure(activity.getString(R.string.bxflow_internal_server_error), activity.getString(R.string.bxflow_general_network_exception));
            activity.finish();

        } else {

            String username = usernameField.getText().toString();
            SessionPrefs.saveUsername(username);
            // For example, "12345678901" saves true, so the next start shows the name masked and
            // the first edit clears it; an email address saves false.
            SessionPrefs.saveTcknFlag(pattern2.matcher(username).matches());

            FlowSession.getInstance().setUserId(response.getData().getReply().getUserProfile().getUserId());
            FlowSession.getInstance().setPath(response.getData().getPath());
            // Replaces the session token with the one from this response, so later requests that
            // read FlowSession's token, such as the cancel request, use the new value.
            FlowSession.getInstance().setToken(response.getData().getToken());
            FlowSession.getInstance().setCards(response.getData().getReply().getCards());
            FlowSession.getInstance().setName(response.getData().getReply().getUserProfile().getName());
            FlowSession.getInstance().setCitizenId(response.getData().getReply().getUserProfile().getCitizenId());
            // default shares the UNSPECIFIED branch with case 0, so any value other than 1 or 2,
            // such as 7 or -1, becomes UNSPECIFIED.
            switch (response.getData().getReply().getUserProfile().getCitizenType()) {
                default:
                case 0:
                    FlowSession.getInstance().setIdentityType(IdentityType.UNSPECIFIED);
                    break;
                case 1:
                    FlowSession.getInstance().setIdentityType(IdentityType.TURKISH);
                    break;
                case 2:
                    FlowSession.getInstance().setIdentityType(IdentityType.CUSTOMER);
                    break;
            }
            FlowSession.getInstance().setMerchantProfile(response.getData().getReply().getMerchantProfile());
            // The flow screen is started with request code 1001, so its result comes back through
            // onActivityResult.
            openNextScreen();
        }
    }

    /**
     * Passes the same error text as both the ID and the message of onFailure, then ends the host
     * screen.
     */
    public void handleLoginError(FlowError error) {
        EnvironmentResolver.getPaymentListener().onFailure(error.getError(), error.getError());
        activity.finish();
    }

    /**
     * Uses the non-short-circuit & so that both validators always run, each receiving its own
     * layout to mark. When both fail, focus goes to the username; for example, an empty username
     * with an empty password lets both be checked and focuses the username.
     */
    private boolean validateInputs() {

        boolean isUsernameValid = InputValidator.validateEmailOrTckn(activity, usernameField, usernameLayout);
        boolean isPasswordValid = InputValidator.validatePasswordNotEmpty(activity, passwordField, passwordLayout);
        boolean isInputValid = isUsernameValid & isPasswordValid;

        if (!isInputValid) {
            if (!isUsernameValid) {
                usernameField.requestFocus();
            } else {
                passwordField.requestFocus();
            }
        }
        return isInputValid;
    }

    /**
     * Delegates to InputUtil, passing both the eye button and the password field.
     */
    private void togglePasswordVisibility() {
        InputUtil.toggleVisibility(eyeButton, passwordField);
    }

    /**
     * Shares request code 1001 with the flow screen, so a register result goes through the same
     * branch of onActivityResult.
     */
    private void openRegister() {
        final Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Passes the username on only when it is non-empty and InputValidator.isValidTckn rejects it,
     * or once the user has edited the field. For example, a saved value that isValidTckn accepts
     * and that was never edited is not passed, while after any edit the current text is passed,
     * even when empty.
     */
    private void openForgotPassword() {
        final Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        if ((!InputUtil.isEmptyString(usernameField.getText().toString()) && !InputValidator.isValidTckn(getUsernameField().getText().toString())) || textCleared) {
            intent.putExtra("username", usernameField.getText().toString());
        }

        // Clears the password before leaving, so it is no longer in the field when the user comes
        // back.
        passwordField.setText("");
        activity.startActivityForResult(intent, 1005);
    }

    /**
     * Also used for result 2003, which starts the flow screen again with the same request code.
     */
    private void openNextScreen() {
        final Intent intent = new Intent(activity, FlowActivity.class);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Handles results of the register and flow screens (1001) and of the password reset screen (1005).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1001 collects results from both the register and the flow screens. Any result code
        // not listed below leaves the screen open and reports nothing.
        if (1001 == requestCode) {
            switch (resultCode) {
                case 2001: {
                    // The error extras are copied onto the host's own intent first, as empty
                    // strings when no data came back, so the host intent carries them when it
                    // finishes.
                    activity.getIntent().putExtra("errorId", data == null ? "" : data.getStringExtra("errorId"));
                    activity.getIntent().putExtra("error", data == null ? "" : data.getStringExtra("error"));
                    // If either extra is missing or empty, the generic internal-server and network
                    // messages are reported instead of a partial pair.
                    if (data == null || InputUtil.isEmptyString(data.getStringExtra("errorId")) || InputUtil.isEmptyString(data.getStringExtra("error"))) {
                        EnvironmentResolver.getPaymentListener().onFailure(activity.getString(R.string.bxflow_internal_server_error), activity.getString(R.string.bxflow_general_network_exception));
                    } else {
                        String errorId = data.getStringExtra("errorId");
                        String error = data.getStringExtra("error");
                        EnvironmentResolver.getPaymentListener().onFailure(errorId, error);
                    }
                    activity.finish();
                    break;
                }

                // RESULT_OK is -1, so it cannot clash with the 200x codes handled here.
                case Activity.RESULT_OK: {
                    EnvironmentResolver.getPaymentListener().onSuccess();
                    activity.finish();
                    break;
                }

                // Both codes end the same way: the host is told the payment was canceled, and the
                // screen closes.
                case 2005:
                case 2009:
                    EnvironmentResolver.getPaymentListener().onCanceled();
                    activity.finish();
                    break;

                case 2003: {
                    // Reopen the flow screen without finishing
                    FlowSession.getInstance().setCardsLoaded(false);
                    openNextScreen();
                }
            }

        } else if (1005 == requestCode) {
            // After a successful reset, the saved username is restored as in setupViews. The
            // watcher is detached while the text is set, so the reload does not count as an edit.
            // textCleared is reset, so the next edit reveals or clears the value again, and the
            // watcher is attached even when nothing was saved.
            if (resultCode == Activity.RESULT_OK) {
                textCleared = false;
                usernameField.removeTextChangedListener(userNameWatcher);
                usernameField.setTransformationMethod(SessionPrefs.isTcknSaved() ? new MaskedPasswordTransformation() : null);
                usernameField.setText(SessionPrefs.getSavedUsername());
                usernameField.addTextChangedListener(userNameWatcher);
            }
        }
    }

    /**
     * Asks for confirmation, and on agreement sends a cancel request built from the session
     * ticket, the token and string resources, the last one formatted with the ticket. Success and
     * error are handled alike: progress is hidden, onCanceled is reported and the screen finishes,
     * so the host learns of the cancel even when the request fails. The negative button has no
     * listener, so choosing it sends no request.
     */
    public void showCancelDialog() {
        new AlertDialogBuilder(activity)
                .setTitle(R.string.bxflow_dialog_title_confirm)
                .setMessage(R.string.bxflow_dialog_message_do_you_want_to_cancel)
                .setPositiveButton(R.string.bxflow_dialog_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.showProgress();
                        ApiClient.getService().requestCancelBeforeLogin(new CancelBeforeLoginRequest(FlowSession.getInstance().getTicket(), activity.getString(R.string.bxflow_cncl_bef)),
                                FlowSession.getInstance().getToken(), activity.getString(R.string.bxflow_cp_blgn, FlowSession.getInstance().getTicket())).enqueue(
                                new BexCallback<CancelPaymentResponse>(activity) {
                                    @Override
                                    public void onError(FlowError error) {
                                        activity.hideProgress();
                                        EnvironmentResolver.getPaymentListener().onCanceled();
                                        activity.finish();
                                    }

                                    @Override
                                    public void onSuccess(CancelPaymentResponse response) {
                                        activity.hideProgress();
                                        EnvironmentResolver.getPaymentListener().onCanceled();
                                        activity.finish();
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.bxflow_dialog_dismiss, null)
                .show();
    }

    /**
     * Routes by view ID among the five buttons registered in setupViews; any other ID is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.appbtn_login) {
            submitLogin();
        } else if (v.getId() == R.id.appbtn_register) {
            openRegister();
        } else if (v.getId() == R.id.appibtn_eye) {
            togglePasswordVisibility();
        } else if (v.getId() == R.id.appbtn_forgot_password) {
            openForgotPassword();
        } else if (v.getId() == R.id.appbtn_cancel_merchant) {
            showCancelDialog();
        }
    }

    /**
     * Compares every field, treating a null as equal only to another null. It also asks the other
     * side's canEqual, so a subclass that narrows canEqual does not equal a plain instance.
     * Because the flags are part of the check, two presenters that differ only in textCleared are
     * not equal.
     */
    @SuppressWarnings("RedundantIfStatement")
    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LoginPresenter2)) return false;
        final LoginPresenter2 other = (LoginPresenter2) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$usernameLayout = this.getUsernameLayout();
        final Object other$usernameLayout = other.getUsernameLayout();
        if (this$usernameLayout == null ? other$usernameLayout != null : !this$usernameLayout.equals(other$usernameLayout)) return false;
        final Object this$usernameField = this.getUsernameField();
        final Object other$usernameField = other.getUsernameField();
        if (this$usernameField == null ? other$usernameField != null : !this$usernameField.equals(other$usernameField)) return false;
        final Object this$passwordLayout = this.getPasswordLayout();
        final Object other$passwordLayout = other.getPasswordLayout();
        if (this$passwordLayout == null ? other$passwordLayout != null : !this$passwordLayout.equals(other$passwordLayout)) return false;
        final Object this$passwordField = this.getPasswordField();
        final Object other$passwordField = other.getPasswordField();
        if (this$passwordField == null ? other$passwordField != null : !this$passwordField.equals(other$passwordField)) return false;
        final Object this$eyeButton = this.getEyeButton();
        final Object other$eyeButton = other.getEyeButton();
        if (this$eyeButton == null ? other$eyeButton != null : !this$eyeButton.equals(other$eyeButton)) return false;
        final Object this$appibtnCancelMerchant = this.getCancelMerchantButton();
        final Object other$appibtnCancelMerchant = other.getCancelMerchantButton();
        if (this$appibtnCancelMerchant == null ? other$appibtnCancelMerchant != null : !this$appibtnCancelMerchant.equals(other$appibtnCancelMerchant)) return false;
        final Object this$loginButton = this.getLoginButton();
        final Object other$loginButton = other.getLoginButton();
        if (this$loginButton == null ? other$loginButton != null : !this$loginButton.equals(other$loginButton)) return false;
        final Object this$registerButton = this.getRegisterButton();
        final Object other$registerButton = other.getRegisterButton();
        if (this$registerButton == null ? other$registerButton != null : !this$registerButton.equals(other$registerButton)) return false;
        final Object this$forgotPasswordButton = this.getForgotPasswordButton();
        final Object other$forgotPasswordButton = other.getForgotPasswordButton();
        if (this$forgotPasswordButton == null ? other$forgotPasswordButton != null : !this$forgotPasswordButton.equals(other$forgotPasswordButton)) return false;
        final Object this$activity = this.getActivity();
        final Object other$activity = other.getActivity();
        if (this$activity == null ? other$activity != null : !this$activity.equals(other$activity)) return false;
        final Object this$pattern2 = this.getCitizenIdPattern();
        final Object other$pattern2 = other.getCitizenIdPattern();
        if (this$pattern2 == null ? other$pattern2 != null : !this$pattern2.equals(other$pattern2)) return false;
        if (this.isTextClearedValue() != other.isTextClearedValue()) return false;
        if (this.isBackFromPassReset() != other.isBackFromPassReset()) return false;
        final Object this$userNameWatcher = this.getUserNameWatcher();
        final Object other$userNameWatcher = other.getUserNameWatcher();
        if (this$userNameWatcher == null ? other$userNameWatcher != null : !this$userNameWatcher.equals(other$userNameWatcher)) return false;
        return true;
    }

    /**
     * Returns true for any LoginPresenter2, including subclasses; equals calls it on the other
     * object so the check holds in both directions.
     */
    public boolean canEqual(Object other) {
        return other instanceof LoginPresenter2;
    }

    /**
     * Folds each field into the result as result*59 plus that field's hash, using 43 for a null
     * and 79 or 97 for true or false. A null first field therefore gives 1*59+43 = 102 after the
     * first step. Since textCleared is included, the value changes when the first edit flips that
     * flag.
     */
    @Override public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $usernameLayout = this.getUsernameLayout();
        result = result * PRIME + ($usernameLayout == null ? 43 : $usernameLayout.hashCode());
        final Object $usernameField = this.getUsernameField();
        result = result * PRIME + ($usernameField == null ? 43 : $usernameField.hashCode());
        final Object $passwordLayout = this.getPasswordLayout();
        result = result * PRIME + ($passwordLayout == null ? 43 : $passwordLayout.hashCode());
        final Object $passwordField = this.getPasswordField();
        result = result * PRIME + ($passwordField == null ? 43 : $passwordField.hashCode());
        final Object $eyeButton = this.getEyeButton();
        result = result * PRIME + ($eyeButton == null ? 43 : $eyeButton.hashCode());
        final Object $appibtnCancelMerchant = this.getCancelMerchantButton();
        result = result * PRIME + ($appibtnCancelMerchant == null ? 43 : $appibtnCancelMerchant.hashCode());
        final Object $loginButton = this.getLoginButton();
        result = result * PRIME + ($loginButton == null ? 43 : $loginButton.hashCode());
        final Object $registerButton = this.getRegisterButton();
        result = result * PRIME + ($registerButton == null ? 43 : $registerButton.hashCode());
        final Object $forgotPasswordButton = this.getForgotPasswordButton();
        result = result * PRIME + ($forgotPasswordButton == null ? 43 : $forgotPasswordButton.hashCode());
        final Object $activity = this.getActivity();
        result = result * PRIME + ($activity == null ? 43 : $activity.hashCode());
        final Object $pattern2 = this.getCitizenIdPattern();
        result = result * PRIME + ($pattern2 == null ? 43 : $pattern2.hashCode());
        result = result * PRIME + (this.isTextClearedValue() ? 79 : 97);
        result = result * PRIME + (this.isBackFromPassReset() ? 79 : 97);
        final Object $userNameWatcher = this.getUserNameWatcher();
        result = result * PRIME + ($userNameWatcher == null ? 43 : $userNameWatcher.hashCode());
        return result;
    }

    /**
     * The labels use short names that differ from the fields: for example, appedtUserName prints
     * usernameField and lActivity prints activity. Each view is printed through its own toString.
     */
    public String toString() {
        return "LH(txtinpUserName=" + this.getUsernameLayout() + ", appedtUserName=" + this.getUsernameField() + ", txtinpPassword=" + this.getPasswordLayout() + ", appedtPassword=" + this.getPasswordField() + ", appibtnEye=" + this.getEyeButton() + ", appbtnCancelMerchant=" + this.getCancelMerchantButton() + ", appbtnLogin=" + this.getLoginButton() + ", appbtnRegister=" + this.getRegisterButton() + ", appbtnForgetPass=" + this.getForgotPasswordButton() + ", lActivity=" + this.getActivity() + ", pattern2=" + this.getCitizenIdPattern() + ", textCleared=" + this.isTextClearedValue() + ", backFromPassReset=" + this.isBackFromPassReset() + ", userNameWatcher=" + this.getUserNameWatcher() + ")";
    }

    /**
     * A plain setter with no checks, like the others below. Calling one after construction
     * replaces the reference but does not move the listeners or adapter that setupViews attached
     * to the first views.
     */
    public void setUsernameLayout(TextInputLayout usernameLayout) {
        this.usernameLayout = usernameLayout;
    }

    public void setUsernameField(AppCompatAutoCompleteTextView usernameField) {
        this.usernameField = usernameField;
    }

    public void setPasswordLayout(TextInputLayout passwordLayout) {
        this.passwordLayout = passwordLayout;
    }

    public void setPasswordField(AppCompatEditText passwordField) {
        this.passwordField = passwordField;
    }

    public void setEyeButton(AppCompatImageButton eyeButton) {
        this.eyeButton = eyeButton;
    }

    public void setLoginButton(AppCompatButton loginButton) {
        this.loginButton = loginButton;
    }

    public void setRegisterButton(AppCompatButton registerButton) {
        this.registerButton = registerButton;
    }

    public void setForgotPasswordButton(AppCompatButton forgotPasswordButton) {
        this.forgotPasswordButton = forgotPasswordButton;
    }

    /**
     * Named after the field, while the matching getter is getCancelMerchantButton.
     */
    public void setAppbtnCancelMerchant(AppCompatImageButton appibtnCancelMerchant) {
        this.appibtnCancelMerchant = appibtnCancelMerchant;
    }

    public void setActivity(FlowContext activity) {
        this.activity = activity;
    }

    /**
     * Plain getters used by equals, hashCode and toString; openForgotPassword also reads the
     * username field through getUsernameField.
     */
    public TextInputLayout getUsernameLayout() {
        return this.usernameLayout;
    }

    public AppCompatAutoCompleteTextView getUsernameField() {
        return this.usernameField;
    }

    public TextInputLayout getPasswordLayout() {
        return this.passwordLayout;
    }

    public AppCompatEditText getPasswordField() {
        return this.passwordField;
    }

    public AppCompatImageButton getEyeButton() {
        return this.eyeButton;
    }

    public AppCompatImageButton getCancelMerchantButton() {
        return this.appibtnCancelMerchant;
    }

    public AppCompatButton getLoginButton() {
        return this.loginButton;
    }

    public AppCompatButton getRegisterButton() {
        return this.registerButton;
    }

    public AppCompatButton getForgotPasswordButton() {
        return this.forgotPasswordButton;
    }

    public FlowContext getActivity() {
        return this.activity;
    }

    /**
     * Returns pattern2 itself, the pattern whose match sets the saved flag in handleLoginResponse.
     */
    public Pattern getCitizenIdPattern() {
        return this.pattern2;
    }

    /**
     * Reads textCleared, which becomes true once the first edit after a load has happened.
     */
    public boolean isTextClearedValue() {
        return this.textCleared;
    }

    public boolean isBackFromPassReset() {
        return this.backFromPassReset;
    }

    /**
     * The watcher is a single instance for the presenter's whole life, which lets onActivityResult
     * remove it and add it again.
     */
    public TextWatcher getUserNameWatcher() {
        return this.userNameWatcher;
    }
}
