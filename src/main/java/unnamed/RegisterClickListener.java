/*
 * Handles two actions for a RegisterFragment target. Selector 0 validates the form and, if it
 * passes, calls userService.sendOtpForRegister; selector 1 leads to the login screen. Validation
 * checks phone, then email, then the privacy checkbox, showing one error message and stopping at
 * the first failure, so at most one message appears per tap. Only after all three pass is the
 * PhoneAuthRequest built and passed to LoadingManager with response and error handlers built on
 * the presenter.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest;
import com.valrizo.selrozo.ui.login.LoginFragment;
import com.valrizo.selrozo.ui.register.RegisterFragment;
import com.valrizo.selrozo.ui.register.RegisterPresenter;
import app.core.ResourceIds;
import app.network.LoadingManager;
import app.di.module.UserServiceProvider;
import app.register.EmailOtpResponseConsumer;
import app.register.KvkErrorHandler;
import kotlin.jvm.internal.Intrinsics;
import app.util.AppUtils;

public final class RegisterClickListener implements View.OnClickListener {
    private final int selector;
    private final Object target;

    public RegisterClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    public final void onClick(View it) {
        int i = this.selector;

        CharSequence text;

        if (i == 0) {
            AppCompatEditText appCompatEditText = (TextInputEditText) ((RegisterFragment) this.target).findViewCached(ResourceIds.phoneNumberEditText);

            Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "phoneNumberEditText");
            text = appCompatEditText.getText();
            // The request carries this value from AppUtils.normalizePhone, not the raw field text.
            final String phoneNumber = AppUtils.normalizePhone(String.valueOf(text));

            // Validity is judged on the normalized value, the same string later placed in the
            // request.
            if (!AppUtils.isValidPhone(phoneNumber)) {
                RegisterFragment registerFragment = (RegisterFragment) this.target;
                registerFragment.showMessage(registerFragment.getString(R.string.error_violation_phone));
                return;
            }
            AppCompatEditText appCompatEditText2 = (TextInputEditText) ((RegisterFragment) this.target).findViewCached(ResourceIds.emailEditText);
            Intrinsics.checkExpressionValueIsNotNull(appCompatEditText2, "emailEditText");

            // The email is checked on the raw field text; an invalid email stops here even when
            // the phone passed.
            if (!AppUtils.isValidEmail(String.valueOf(appCompatEditText2.getText()))) {
                RegisterFragment registerFragment = (RegisterFragment) this.target;
                registerFragment.showMessage(registerFragment.getString(R.string.error_message_invalid_email));
                return;
            }
            MaterialCheckBox materialCheckBox = (MaterialCheckBox) ((RegisterFragment) this.target).findViewCached(ResourceIds.privacyAgreementCheckBox);
            Intrinsics.checkExpressionValueIsNotNull(materialCheckBox, "privacyAgreementCheckBox");


            // An unchecked box shows fill_checkbox_warning and no request is sent.
            if (!materialCheckBox.isChecked()) {
                RegisterFragment registerFragment = (RegisterFragment) this.target;
                registerFragment.showMessage(registerFragment.getString(R.string.fill_checkbox_warning));
                return;
            }
            final RegisterPresenter presenter = ((RegisterFragment) this.target).getPresenter();
            // The field is looked up again rather than reusing the earlier reference; both lookups
            // go through findViewCached with the same id.
            AppCompatEditText appCompatEditText3 = (TextInputEditText) ((RegisterFragment) this.target).findViewCached(ResourceIds.emailEditText);
            Intrinsics.checkExpressionValueIsNotNull(appCompatEditText3, "emailEditText");
            // The email is read from the field again and sent as typed, without the AppUtils.normalizePhone step used
            // for the phone number.
            final String email = String.valueOf(appCompatEditText3.getText());

            // A null presenter throws NullPointerException here, after all three checks have
            // passed and before any request is built.
            if (presenter == null) {
                throw null;
            }
            Intrinsics.checkParameterIsNotNull(email, "email");
            Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
            PhoneAuthRequest phoneAuthRequest = new PhoneAuthRequest();
            phoneAuthRequest.setEmail(email);
            phoneAuthRequest.setPhoneNumber(phoneNumber);
            LoadingManager instance = LoadingManager.getInstance();


            UserServiceProvider userServiceProvider = presenter.userRepository;
            if (userServiceProvider == null) {
                throw null;
            } else {
                Intrinsics.checkParameterIsNotNull(phoneAuthRequest, "phoneRequest");
                // The call is wrapped by AppUtils.applySchedulers before toObservable, and
                // EmailOtpResponseConsumer and KvkErrorHandler are both constructed with this
                // presenter.
                instance.subscribeWithLoadingAndError(AppUtils.applySchedulers(userServiceProvider.userService.sendOtpForRegister(phoneAuthRequest)).toObservable(), new EmailOtpResponseConsumer(presenter), new KvkErrorHandler(presenter));
                return;
            }
        } else if (i == 1) {
            // When openedFromLogin is set, the fragment just handles back; otherwise a new
            // LoginFragment is added through homeActivity, which must be a HomeActivity, using
            // slide_in_bottom and slide_out_top.
            if (((RegisterFragment) this.target).openedFromLogin) {
                ((RegisterFragment) this.target).onBackPressed();
                return;
            }
            ((HomeActivity) ((RegisterFragment) this.target).homeActivity).addFragmentWithAnimation(new LoginFragment(), R.anim.slide_in_bottom, R.anim.slide_out_top);
            return;
        } else {
            throw null;
        }
    }
}
