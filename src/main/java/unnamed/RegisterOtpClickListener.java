/*
 * Handles the two buttons of the registration OTP screen, with RegisterOtpFragment as the target.
 * Resend builds a phone-and-email request from the presenter's stored values and subscribes
 * through the LoadingManager singleton. Verify requires the typed code to have exactly the
 * resource-defined length, then builds an OtpVerificationRequest from that token and the
 * presenter's claim fields. It calls the user service, runs UserSyncSaver and
 * RegisterSuccessHandler on success, flat-maps through RegisterCartMapper, and subscribes with
 * loading and error handling. The presenter and its claim fields must already be set; each unset
 * one makes the Kotlin runtime throw UninitializedPropertyAccessException.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.request.OtpVerificationRequest;
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest;
import com.valrizo.selrozo.ui.otp.RegisterOtpFragment;
import com.valrizo.selrozo.ui.otp.RegisterOtpFragmentPresenter;

import io.reactivex.Single;

import app.core.ResourceIds;
import app.network.LoadingManager;
import app.di.module.UserRepository;
import app.di.module.UserSyncSaver;
import app.di.module.session.RegisterCartMapper;
import app.di.module.session.RegisterSuccessHandler;
import app.di.module.session.RegisterUseCase;
import app.di.module.user.UserServiceHolder;
import app.di.otp.RegisterEmailOtpObserver;
import app.di.otp.RegisterOtpErrorForwarder;
import app.di.otp.RegisterOtpErrorHandler;
import app.di.otp.RegisterOtpSuccessHandler;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterOtpClickListener implements View.OnClickListener {

    // 0 verifies the entered OTP, 1 requests a new one.
    public final int id;
    public final Object target;

    public RegisterOtpClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                RegisterOtpFragmentPresenter registerOtpFragmentPresenter = ((RegisterOtpFragment) this.target).registerOtpFragmentPresenter;
                // If the presenter field is still null, the runtime throws before any request is
                // built.
                if (registerOtpFragmentPresenter != null) {
                    PhoneAuthRequest phoneAuthRequest = new PhoneAuthRequest();
                    String phoneNumber = registerOtpFragmentPresenter.phoneNumber;
                    // Phone number and email must both be set, checked in that order; the first
                    // null one is named in the thrown exception.
                    if (phoneNumber != null) {
                        phoneAuthRequest.setPhoneNumber(phoneNumber);
                        String email = registerOtpFragmentPresenter.email;
                        if (email != null) {
                            phoneAuthRequest.setEmail(email);
                            LoadingManager loadingManager = LoadingManager.getInstance();
                            // RegisterEmailOtpObserver receives the response and
                            // RegisterOtpErrorHandler the error, both bound to the same presenter.
                            loadingManager.subscribeWithLoadingAndError(registerOtpFragmentPresenter.userRepositoryV2.requestRegisterOtp(phoneAuthRequest).toObservable(), new RegisterEmailOtpObserver(registerOtpFragmentPresenter), new RegisterOtpErrorHandler(registerOtpFragmentPresenter));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("email");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumber");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("registerOtpFragmentPresenter");
                throw null;
            }
            throw null;
        }
        // The keyboard is hidden before validation, so it closes even when the code is rejected.
        AppUtils.hideKeyboard(((RegisterOtpFragment) this.target).requireActivity());
        int integer = ((RegisterOtpFragment) this.target).getResources().getInteger(R.integer.size_otp);
        TextInputEditText textInputEditText = (TextInputEditText) ((RegisterOtpFragment) this.target).findViewCached(ResourceIds.otpNumberTextInputEditText);
        Intrinsics.checkExpressionValueIsNotNull(textInputEditText, "otpNumberTextInputEditText");
        Editable text = textInputEditText.getText();
        // The length must equal R.integer.size_otp exactly. If that size were 6, a five- or
        // seven-character entry, or a null text, would go to the invalid-OTP message and no
        // request would be made.
        if (text != null && integer == text.length()) {
            RegisterOtpFragmentPresenter registerOtpFragmentPresenter2 = ((RegisterOtpFragment) this.target).registerOtpFragmentPresenter;
            if (registerOtpFragmentPresenter2 != null) {
                TextInputEditText textInputEditText2 = (TextInputEditText) ((RegisterOtpFragment) this.target).findViewCached(ResourceIds.otpNumberTextInputEditText);
                Intrinsics.checkExpressionValueIsNotNull(textInputEditText2, "otpNumberTextInputEditText");
                // The typed code becomes the phone number claim token. The text was already shown
                // to be non-null, so this never yields the string "null".
                String phoneNumberClaimToken = String.valueOf(textInputEditText2.getText());
                Intrinsics.checkParameterIsNotNull(phoneNumberClaimToken, "phoneNumberClaimToken");
                LoadingManager loadingManager2 = registerOtpFragmentPresenter2.requestResponseHandler;
                RegisterUseCase registerUseCase = registerOtpFragmentPresenter2.registerUseCase;
                // Phone claim id, email claim id and email claim token are checked in that order,
                // and each missing one is reported by name through the exception.
                String phoneNumberClaimId = registerOtpFragmentPresenter2.phoneNumberClaimId;
                if (phoneNumberClaimId != null) {
                    String emailClaimId = registerOtpFragmentPresenter2.emailClaimId;
                    if (emailClaimId != null) {
                        String emailClaimToken = registerOtpFragmentPresenter2.emailClaimToken;
                        if (emailClaimToken != null) {
                            // A primitive boolean has no unset state, so it is boxed into the
                            // request exactly as stored.
                            boolean emailRequiresVerification = registerOtpFragmentPresenter2.emailRequiresVerification;
                            Intrinsics.checkParameterIsNotNull(phoneNumberClaimId, "phoneNumberClaimId");
                            Intrinsics.checkParameterIsNotNull(phoneNumberClaimToken, "phoneNumberClaimToken");
                            Intrinsics.checkParameterIsNotNull(emailClaimId, "emailClaimId");
                            Intrinsics.checkParameterIsNotNull(emailClaimToken, "emailClaimToken");
                            UserRepository userRepository = registerUseCase.userRepositoryV2;
                            if (userRepository == null) {
                                throw null;
                            }
                            Intrinsics.checkParameterIsNotNull(phoneNumberClaimId, "phoneNumberClaimId");
                            Intrinsics.checkParameterIsNotNull(phoneNumberClaimToken, "phoneNumberClaimToken");
                            Intrinsics.checkParameterIsNotNull(emailClaimId, "emailClaimId");
                            Intrinsics.checkParameterIsNotNull(emailClaimToken, "emailClaimToken");
                            OtpVerificationRequest otpVerificationRequest = new OtpVerificationRequest(phoneNumberClaimId, phoneNumberClaimToken, emailClaimId, emailClaimToken, Boolean.valueOf(emailRequiresVerification));
                            UserServiceHolder userRemoteDataSource = userRepository.getUserRemoteDataSource();
                            if (userRemoteDataSource == null) {
                                throw null;
                            }
                            Intrinsics.checkParameterIsNotNull(otpVerificationRequest, "otpVerificationRequest");
                            // AppUtils.applySchedulers wraps the registerWithOtp call.
                            // UserSyncSaver, built with the repository, runs on each success
                            // before any step chained after it.
                            Single savedUser = AppUtils.applySchedulers(userRemoteDataSource.getUserService().registerWithOtp(otpVerificationRequest)).doOnSuccess(new UserSyncSaver<>(userRepository));
                            Intrinsics.checkExpressionValueIsNotNull(savedUser, "userRemoteDataSource.reg\u2026aSource.setUser(it)\n    }");
                            // On success, RegisterSuccessHandler runs next, then
                            // RegisterCartMapper flat-maps into a further Single. The whole chain
                            // therefore succeeds only after that inner Single succeeds.
                            Single registeredUser = savedUser.doOnSuccess(RegisterSuccessHandler.instance).flatMap(new RegisterCartMapper(registerUseCase));
                            Intrinsics.checkExpressionValueIsNotNull(registeredUser, "userRepositoryV2.registe\u2026)).map { user }\n        }");
                            // Nothing runs until this subscription. Results go to
                            // RegisterOtpSuccessHandler and errors to RegisterOtpErrorForwarder,
                            // both holding the presenter.
                            loadingManager2.subscribeWithLoadingAndError(registeredUser.toObservable(), new RegisterOtpSuccessHandler<>(registerOtpFragmentPresenter2), new RegisterOtpErrorForwarder(registerOtpFragmentPresenter2));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("emailClaimToken");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("emailClaimId");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumberClaimId");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("registerOtpFragmentPresenter");
                throw null;
            }
        } else {
            // Reached for a null or wrong-length code; only the invalid-OTP message is shown.
            RegisterOtpFragment registerOtpFragment = (RegisterOtpFragment) this.target;
            registerOtpFragment.showErrorMessage(registerOtpFragment.getString(R.string.invalid_otp));
        }
    }
}
