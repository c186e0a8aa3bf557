/*
 * Handles three clicks on the login screen by mode, with the target cast to LoginFragment. Modes 0
 * and 2 hide the keyboard and push a full-screen CannotLoginFragment or RegisterFragment through
 * the fragment's delegate. Mode 1 normalizes and validates the phone number, then has the
 * presenter's user service send a login OTP; an invalid number shows an error message instead. Any
 * other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.AppUtils;
import app.core.ResourceIds;
import app.network.LoadingManager;
import app.di.module.UserServiceProvider;
import app.home.navigation.Marker;
import app.login.LoginThrowableCallback;
import app.login.OtpResponseCallback;
import com.google.android.material.textfield.TextInputEditText;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest;
import com.valrizo.selrozo.ui.cannotlogin.CannotLoginFragment;
import com.valrizo.selrozo.ui.login.LoginFragment;
import com.valrizo.selrozo.ui.login.LoginPresenter;
import com.valrizo.selrozo.ui.register.RegisterFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public LoginClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                AppUtils.hideKeyboard(((LoginFragment) this.target).getActivity());
                Marker navigator = ((LoginFragment) this.target).getDelegate();
                CannotLoginFragment cannotLoginFragment = new CannotLoginFragment();
                ((HomeActivity) navigator).pushFullScreenFragment(cannotLoginFragment);
                return;
            case 1:
                AppCompatEditText phoneNumberEditText = (TextInputEditText) ((LoginFragment) this.target).findViewCached(ResourceIds.phoneNumberEditText);
                Intrinsics.checkExpressionValueIsNotNull(phoneNumberEditText, "phoneNumberEditText");
                // The number is normalized before it is validated. The string checked and the
                // string sent in PhoneAuthRequest are therefore the same normalized value.
                String phoneNumber = AppUtils.normalizePhone(String.valueOf(phoneNumberEditText.getText()));
                if (AppUtils.isValidPhone(phoneNumber)) {
                    // The keyboard is hidden only for a valid number; on an invalid number it
                    // stays open while the error message shows.
                    AppUtils.hideKeyboard(((LoginFragment) this.target).getActivity());
                    LoginPresenter presenter = ((LoginFragment) this.target).presenter;
                    // A null presenter means the lateinit property was never set, so
                    // UninitializedPropertyAccessException is raised before the request is built.
                    if (presenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                    PhoneAuthRequest phoneAuthRequest = new PhoneAuthRequest();
                    phoneAuthRequest.setPhoneNumber(phoneNumber);
                    LoadingManager loadingManager = LoadingManager.getInstance();
                    UserServiceProvider userRepository = presenter.userRepository;
                    // A null user repository throws a NullPointerException before the OTP call is
                    // made.
                    if (userRepository == null) {
                        throw null;
                    }
                    Intrinsics.checkParameterIsNotNull(phoneAuthRequest, "phoneRequest");
                    // The OTP request runs on the AppUtils schedulers. OtpResponseCallback
                    // receives the response and LoginThrowableCallback receives any failure, and
                    // both are bound to the presenter.
                    loadingManager.subscribeWithLoadingAndError(AppUtils.applySchedulers(userRepository.userService.sendOtpForLogin(phoneAuthRequest)).toObservable(),
                            new OtpResponseCallback<>(presenter), new LoginThrowableCallback(presenter));
                    return;
                }
                LoginFragment loginFragment = (LoginFragment) this.target;
                loginFragment.showMessage(loginFragment.getString(R.string.error_violation_phone));
                return;
            case 2:
                AppUtils.hideKeyboard(((LoginFragment) this.target).getActivity());
                Marker navigator2 = ((LoginFragment) this.target).getDelegate();
                RegisterFragment.Companion companion = RegisterFragment.Companion;
                RegisterFragment registerFragment = new RegisterFragment();
                // The flag is set on the new instance before the push, so the fragment already
                // carries it when the activity attaches it.
                registerFragment.openedFromLogin = true;
                ((HomeActivity) navigator2).pushFullScreenFragment(registerFragment);
                return;
            default:
                throw null;
        }
    }
}
