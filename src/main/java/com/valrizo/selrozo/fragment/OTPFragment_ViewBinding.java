/*
 * Connects OTPFragment's layout views to its public fields and wires their listeners. The
 * constructor looks up each required view, assigns it to the fragment, and attaches click,
 * editor-action and text listeners that call back into the fragment. The request-code handler also
 * holds the resend logic: a Masterpass resend through the shared manager, or a phone or email
 * resend through the account service whose result goes to the presenter. unbind reverses all of
 * it, nulling the fragment's fields and detaching every listener from the views kept in this
 * object's own fields.
 */
package com.valrizo.selrozo.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pelriren.masterpass.MasterPassServices;
import pelriren.masterpass.attributes.MasterPassEditText;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest;
import com.valrizo.selrozo.presenter.OTPPresenter;

import app.checkout.payment.callback.MasterPassManager;
import app.checkout.payment.callback.ResendOtpCallback;
import app.home.navigation.ContactType;
import app.network.LoadingManager;
import app.di.service.AccountRepository;
import app.ui.LoadingDialog;

import app.util.AppUtils;

public class OTPFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, so a second unbind throws.
     */
    public OTPFragment target;

    /**
     * Views that received listeners are kept here so unbind can detach them after the fragment's
     * fields are cleared.
     */
    public View smsCodeView;
    public TextWatcher smsCodeTextWatcher;
    public View sendSmsCodeView;
    public View requestCodeView;
    public View closeView;

    @UiThread
    public OTPFragment_ViewBinding(final OTPFragment target, View source) {
        this.target = target;

        View view;
        // When a view is missing, the description string names the field in the error that is
        // raised.
        target.topBarView = Utils.findRequiredView(source, R.id.cl_top_bar, "field 'topBarView'");
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'closeImageView' and method 'onBackPressed'");
        target.closeImageView = Utils.castView(view, R.id.ivClose, "field 'closeImageView'", ImageView.class);
        closeView = view;
        // Debounced, so rapid repeat taps do not trigger several back actions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.tvSmsCodeExplanation = Utils.findRequiredViewAsType(source, R.id.tv_sms_code_explanation, "field 'tvSmsCodeExplanation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode', method 'onDoneButtonClickedFromKeyboard', and method 'codeChanged'");
        target.etSmsCode = Utils.castView(view, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
        smsCodeView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                OTPFragment fragment = target;
                boolean handled;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fragment.sendCode();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        });
        smsCodeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled once the code has six characters
                if (s.toString().length() == 6) {
                    target.btnSendSmsCode.setEnabled(true);
                }
            }
        };
        ((TextView) view).addTextChangedListener(smsCodeTextWatcher);
        target.smsCodeMasterpassEditText = Utils.findRequiredViewAsType(source, R.id.mp_et_sms_code, "field 'smsCodeMasterpassEditText'", MasterPassEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_send_sms_code, "field 'btnSendSmsCode' and method 'sendCode'");
        target.btnSendSmsCode = Utils.castView(view, R.id.btn_send_sms_code, "field 'btnSendSmsCode'", Button.class);
        sendSmsCodeView = view;
        // Debounced like the close icon, so a double tap does not send the code twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendCode();
            }
        });
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_request_code, "field 'btnRequestCode' and method 'requestCode'");
        target.btnRequestCode = Utils.castView(view, R.id.btn_request_code, "field 'btnRequestCode'", Button.class);
        requestCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                OTPFragment fragment = target;
                AppUtils.hideKeyboard(fragment.getActivity());
                // Same lookup and context rebinding of the shared manager as in sendCode.
                if (fragment.isMasterpassOtp) {
                    // Shared Masterpass manager, created on first use and bound to the current context
                    Context context = fragment.getContext();
                    if (MasterPassManager.instance == null) {
                        MasterPassManager.instance = new MasterPassManager(context, null);
                    }
                    MasterPassManager manager = MasterPassManager.instance;
                    manager.context = context;
                    manager.loadingDialog = new LoadingDialog(context);
                    // A successful resend restarts the countdown and hides the request button
                    // through resetResendState.
                    Runnable onSuccess = () -> fragment.resetResendState();
                    MasterPassServices services = manager.masterPassServices;
                    // Without services no resend is made and no loading is shown.
                    if (services != null) {
                        manager.showLoading();
                        // a refused resend shows its message and leaves the screen as it is
                        services.resendOtp("123123", new ResendOtpCallback(manager, onSuccess, () -> { }));
                    }
                } else {
                    // The phone branch resends to the fragment's phone number and the email branch
                    // to its email. Any other operation type does nothing.
                    ContactType operationType = fragment.operationType;
                    if (operationType == ContactType.PHONE) {
                        OTPPresenter presenter = fragment.otpPresenter;
                        String phoneNumber = fragment.phoneNumber;
                        PhoneAuthRequest request = new PhoneAuthRequest();
                        request.setPhoneNumber(phoneNumber);
                        LoadingManager.getInstance().execute(
                                AccountRepository.getInstance().accountService.sendOtpForPhoneChange(request),
                                response -> presenter.onPhoneOtpSent(response),
                                error -> presenter.onError(error));
                    } else if (operationType == ContactType.EMAIL) {
                        OTPPresenter presenter = fragment.otpPresenter;
                        String email = fragment.email;
                        PhoneAuthRequest request = new PhoneAuthRequest();
                        request.setEmail(email);
                        LoadingManager.getInstance().execute(
                                AccountRepository.getInstance().accountService.sendOtpForEmail(request),
                                response -> presenter.onEmailOtpSent(response),
                                error -> presenter.onError(error));
                    }
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
        OTPFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topBarView = null;
        target.closeImageView = null;
        target.titleTextView = null;
        target.tvSmsCodeExplanation = null;
        target.etSmsCode = null;
        target.smsCodeMasterpassEditText = null;
        target.btnSendSmsCode = null;
        target.tvTimer = null;
        target.btnRequestCode = null;

        // Listeners are detached from the kept views after the fragment's fields are nulled, and
        // each reference is dropped once it is detached.
        closeView.setOnClickListener(null);
        closeView = null;
        ((TextView) smsCodeView).setOnEditorActionListener(null);
        ((TextView) smsCodeView).removeTextChangedListener(smsCodeTextWatcher);
        smsCodeTextWatcher = null;
        smsCodeView = null;
        sendSmsCodeView.setOnClickListener(null);
        sendSmsCodeView = null;
        requestCodeView.setOnClickListener(null);
        requestCodeView = null;
    }
}
