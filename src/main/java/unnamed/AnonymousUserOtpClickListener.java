/*
 * Serves the two buttons of the anonymous user's OTP screen, picked by caseId. Case 0 checks the
 * typed code's length. It then combines the code with the phone and email claim values held by
 * AnonymousUserOtpPresenter into an OtpVerificationRequest and sends the registration call, whose
 * user result is saved and handed to an observer built on the presenter. Case 1 requests a
 * registration OTP for the presenter's phone number. Both cases read the presenter's lateinit
 * fields, so these must be set before a click.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import app.util.AppUtils;
import app.core.ResourceIds;
import app.di.otp.AnonymousOtpErrorForwarder;
import app.di.otp.AnonymousOtpRawErrorForwarder;
import app.di.otp.AnonymousOtpUserObserver;
import app.di.otp.EmailOtpResponseObserver;
import app.network.LoadingManager;
import app.di.module.UserRepository;
import app.di.module.UserSyncSaver;
import com.google.android.material.textfield.TextInputEditText;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.request.OtpVerificationRequest;
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest;
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpFragment;
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class AnonymousUserOtpClickListener implements View.OnClickListener {
    /**
     * Chooses the branch of onClick and is fixed at construction, so each listener instance only
     * ever runs one case; any value other than 0 or 1 reaches the default branch and throws a
     * NullPointerException.
     */
    public final int caseId;
    /**
     * Held as Object and cast to AnonymousUserOtpFragment in both cases, so any other type fails
     * with ClassCastException on click.
     */
    public final Object owner;

    public AnonymousUserOtpClickListener(int caseId, Object owner) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0 :
                AppUtils.hideKeyboard(((AnonymousUserOtpFragment)owner).requireActivity());
                // The expected code length comes from an integer resource; if it held 6, typing
                // 12345 fails the check below and shows invalid_otp without touching the
                // presenter.
                int size = ((AnonymousUserOtpFragment)owner).getResources().getInteger(R.integer.size_otp);
                Editable text = ((TextInputEditText) ((AnonymousUserOtpFragment)owner).findViewCached(ResourceIds.otpNumberTextInputEditText)).getText();
                if (text != null && size == text.length()) {
                    AnonymousUserOtpFragment anonymousUserOtpFragment = ((AnonymousUserOtpFragment)owner);
                    AnonymousUserOtpPresenter anonymousUserOtpPresenter = anonymousUserOtpFragment.anonymousUserOtpPresenter;
                    if (anonymousUserOtpPresenter != null) {
                        // The typed code itself becomes the phone claim token, read again from the
                        // same field that passed the length check.
                        String phoneNumberClaimToken = String.valueOf(((TextInputEditText) anonymousUserOtpFragment.findViewCached(ResourceIds.otpNumberTextInputEditText)).getText());
                        String phoneNumberClaimId = anonymousUserOtpPresenter.phoneNumberClaimId;
                        // Each claim value is checked before the request is built; the Kotlin
                        // helper throws UninitializedPropertyAccessException naming the field, so
                        // the throw null after it is not reached.
                        if (phoneNumberClaimId == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("phoneNumberClaimId");
                            throw null;
                        }
                        String emailClaimId = anonymousUserOtpPresenter.emailClaimId;
                        if (emailClaimId == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emailClaimId");
                            throw null;
                        }
                        String emailClaimToken = anonymousUserOtpPresenter.emailClaimToken;
                        if (emailClaimToken == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emailClaimToken");
                            throw null;
                        }
                        OtpVerificationRequest otpVerificationRequest = new OtpVerificationRequest(phoneNumberClaimId, phoneNumberClaimToken, emailClaimId, emailClaimToken);
                        // Case 0 subscribes through the presenter's own LoadingManager, while case
                        // 1 uses the shared LoadingManager.getInstance().
                        LoadingManager requestResponseHandler = anonymousUserOtpPresenter.requestResponseHandler;
                        UserRepository userRepository = anonymousUserOtpPresenter.userRepositoryV2;
                        if (userRepository == null) {
                            throw null;
                        }
                        // The registered user is kept as the local user, as a member's registration
                        // keeps it (UserSyncSaver).
                        requestResponseHandler.subscribeWithLoadingAndError(AppUtils.applySchedulers(userRepository.getUserRemoteDataSource().getUserService().anonymousRegisterWithOtp(otpVerificationRequest)).doOnSuccess(new UserSyncSaver<>(userRepository)).toObservable(), new AnonymousOtpUserObserver<>(anonymousUserOtpPresenter), new AnonymousOtpRawErrorForwarder(anonymousUserOtpPresenter));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("anonymousUserOtpPresenter");
                        throw null;
                    }
                } else {
                    ((AnonymousUserOtpFragment)owner).showMessage(((AnonymousUserOtpFragment)owner).getString(R.string.invalid_otp));
                    return;
                }
            case 1 :
                AnonymousUserOtpPresenter anonymousUserOtpPresenter2 = ((AnonymousUserOtpFragment)owner).anonymousUserOtpPresenter;
                if (anonymousUserOtpPresenter2 != null) {
                    PhoneAuthRequest phoneAuthRequest = new PhoneAuthRequest();
                    String phoneNumber = anonymousUserOtpPresenter2.phoneNumber;
                    if (phoneNumber != null) {
                        phoneAuthRequest.setPhoneNumber(phoneNumber);
                        // The request goes through the repository's requestRegisterOtp rather than
                        // the user service; its result goes to EmailOtpResponseObserver and
                        // failures to AnonymousOtpErrorForwarder, both bound to the same
                        // presenter.
                        LoadingManager.getInstance().subscribeWithLoadingAndError(anonymousUserOtpPresenter2.userRepositoryV2.requestRegisterOtp(phoneAuthRequest).toObservable(), new EmailOtpResponseObserver<>(anonymousUserOtpPresenter2), new AnonymousOtpErrorForwarder(anonymousUserOtpPresenter2));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumber");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("anonymousUserOtpPresenter");
                throw null;
            default:
                throw null;
        }
    }
}
