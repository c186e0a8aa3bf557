/*
 * Handles the two buttons of the login OTP screen, picked by caseId, with the owner always cast to
 * LoginOtpFragment. Case 0 checks the typed code's length and, when it matches, runs the
 * presenter's LoginUseCase with the stored phone claim id and the typed code, handing the user
 * result to LoginOtpUserObserver. Case 1 sends a new login OTP for the presenter's phone number
 * and hands the response to LoginOtpClaimObserver. Failures in each case go to handlers bound to
 * the same presenter.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import app.util.AppUtils;
import app.core.ResourceIds;
import app.di.otp.LoginOtpClaimObserver;
import app.di.otp.LoginOtpErrorHandler;
import app.di.otp.LoginOtpFailureHandler;
import app.di.otp.LoginOtpUserObserver;
import app.network.LoadingManager;
import app.di.module.UserRepository;
import app.di.module.session.LoginUseCase;
import com.google.android.material.textfield.TextInputEditText;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest;
import com.valrizo.selrozo.ui.otp.LoginOtpFragment;
import com.valrizo.selrozo.ui.otp.LoginOtpFragmentPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class LoginOtpClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; values other than 0 and 1 reach the default branch, which throws a
     * NullPointerException.
     */
    public final int caseId;
    public final Object owner;

    public LoginOtpClickListener(int caseId, Object owner) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0 :
                AppUtils.hideKeyboard(((LoginOtpFragment)owner).requireActivity());
                // A code whose length differs from the size_otp integer resource, or a field with
                // null text, shows invalid_otp and sends nothing.
                int size = ((LoginOtpFragment)owner).getResources().getInteger(R.integer.size_otp);
                Editable text = ((TextInputEditText) ((LoginOtpFragment)owner).findViewCached(ResourceIds.otpNumberTextInputEditText)).getText();
                if (text != null && size == text.length()) {
                    LoginOtpFragment loginOtpFragment = ((LoginOtpFragment)owner);
                    LoginOtpFragmentPresenter loginOtpFragmentPresenter = loginOtpFragment.loginOtpFragmentPresenter;
                    if (loginOtpFragmentPresenter != null) {
                        // Only the phone claim is needed here: the typed code becomes its token,
                        // paired with the presenter's phoneNumberClaimId in LoginUseCase.Params.
                        String phoneNumberClaimToken = String.valueOf(((TextInputEditText) loginOtpFragment.findViewCached(ResourceIds.otpNumberTextInputEditText)).getText());
                        String phoneNumberClaimId = loginOtpFragmentPresenter.phoneNumberClaimId;
                        if (phoneNumberClaimId == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("phoneNumberClaimId");
                            throw null;
                        }
                        // Subscribed through the presenter's own LoadingManager rather than the
                        // shared instance used in case 1.
                        loginOtpFragmentPresenter.requestResponseHandler.subscribeWithLoadingAndError(loginOtpFragmentPresenter.loginUseCase.execute(new LoginUseCase.Params(phoneNumberClaimId, phoneNumberClaimToken)).toObservable(), new LoginOtpUserObserver(loginOtpFragmentPresenter), new LoginOtpFailureHandler(loginOtpFragmentPresenter));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loginOtpFragmentPresenter");
                        throw null;
                    }
                } else {
                    ((LoginOtpFragment)owner).showMessage(((LoginOtpFragment)owner).getString(R.string.invalid_otp));
                    return;
                }
            case 1 :
                LoginOtpFragmentPresenter loginOtpFragmentPresenter2 = ((LoginOtpFragment)owner).loginOtpFragmentPresenter;
                if (loginOtpFragmentPresenter2 != null) {
                    PhoneAuthRequest phoneAuthRequest = new PhoneAuthRequest();
                    String phoneNumber = loginOtpFragmentPresenter2.phoneNumber;
                    if (phoneNumber != null) {
                        phoneAuthRequest.setPhoneNumber(phoneNumber);
                        LoadingManager instance = LoadingManager.getInstance();
                        UserRepository userRepository = loginOtpFragmentPresenter2.userRepositoryV2;
                        // A null repository throws a NullPointerException before the request is
                        // sent.
                        if (userRepository != null) {
                            Intrinsics.checkParameterIsNotNull(phoneAuthRequest, "phoneRequest");
                            // The call goes straight to the user service's sendOtpForLogin,
                            // wrapped by AppUtils.applySchedulers before conversion to an
                            // Observable.
                            instance.subscribeWithLoadingAndError(AppUtils.applySchedulers(userRepository.getUserRemoteDataSource().getUserService().sendOtpForLogin(phoneAuthRequest)).toObservable(), new LoginOtpClaimObserver(loginOtpFragmentPresenter2), new LoginOtpErrorHandler(loginOtpFragmentPresenter2));
                            return;
                        }
                        throw null;
                    }
                    // Without a stored phone number no request is built; the Kotlin helper throws
                    // UninitializedPropertyAccessException naming the field.
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumber");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("loginOtpFragmentPresenter");
                throw null;
            default:
                throw null;
        }
    }
}
