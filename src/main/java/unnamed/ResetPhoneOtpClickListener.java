/*
 * Handles the two buttons of the ZalvoLiaOtpFragment screen used for resetting a phone number,
 * picked by caseId. Case 0 checks the typed code's length, then runs the presenter's
 * zalvoLiaUseCase with ResetPhoneUseCase.Params. These are built from the stored phone claim id,
 * the typed code, and the stored email claim id and token. Case 1 requests a reset-phone OTP for
 * the stored phone number, sending the email claim id and token with it. Both cases read lateinit
 * fields of ZalvoLiaOtpFragmentPresenter, and results and errors go to observers bound to that
 * presenter.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import app.util.AppUtils;
import app.core.ResourceIds;
import app.di.otp.ZalvoLiaClaimObserver;
import app.di.otp.ZalvoLiaErrorForwarder;
import app.di.otp.ZalvoLiaRawErrorForwarder;
import app.di.otp.ZalvoLiaUserObserver;
import app.network.LoadingManager;
import app.di.module.session.ResetPhoneUseCase;
import com.google.android.material.textfield.TextInputEditText;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest;
import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragment;
import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragmentPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class ResetPhoneOtpClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; values other than 0 and 1 fall to the default branch and throw a
     * NullPointerException.
     */
    public final int caseId;
    /**
     * Cast to ZalvoLiaOtpFragment on each click.
     */
    public final Object owner;

    public ResetPhoneOtpClickListener(int caseId, Object owner) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0 :
                AppUtils.hideKeyboard(((ZalvoLiaOtpFragment)owner).requireActivity());
                int size = ((ZalvoLiaOtpFragment)owner).getResources().getInteger(R.integer.size_otp);
                Editable text = ((TextInputEditText) ((ZalvoLiaOtpFragment)owner).findViewCached(ResourceIds.otpNumberTextInputEditText)).getText();
                // Null text or a length other than the size_otp integer resource shows
                // invalid_otp; if that resource held 6, a five-character entry stops here.
                if (text != null && size == text.length()) {
                    ZalvoLiaOtpFragment zalvoLiaOtpFragment = ((ZalvoLiaOtpFragment)owner);
                    ZalvoLiaOtpFragmentPresenter zalvoLiaOtpFragmentPresenter = zalvoLiaOtpFragment.zalvoLiaOtpFragmentPresenter;
                    if (zalvoLiaOtpFragmentPresenter != null) {
                        // The typed code is used as the phone claim token; the email claim values
                        // come from the presenter, not the screen.
                        String phoneNumberClaimToken = String.valueOf(((TextInputEditText) zalvoLiaOtpFragment.findViewCached(ResourceIds.otpNumberTextInputEditText)).getText());
                        String phoneNumberClaimId = zalvoLiaOtpFragmentPresenter.phoneNumberClaimId;
                        // The three stored claim values are checked in this order, so when several
                        // are missing the exception names phoneNumberClaimId first.
                        if (phoneNumberClaimId == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("phoneNumberClaimId");
                            throw null;
                        }
                        String emailClaimId = zalvoLiaOtpFragmentPresenter.emailClaimId;
                        if (emailClaimId == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emailClaimId");
                            throw null;
                        }
                        String emailClaimToken = zalvoLiaOtpFragmentPresenter.emailClaimToken;
                        if (emailClaimToken == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emailClaimToken");
                            throw null;
                        }
                        // Subscribed through the presenter's own LoadingManager; success goes to
                        // ZalvoLiaUserObserver and failure to ZalvoLiaRawErrorForwarder.
                        zalvoLiaOtpFragmentPresenter.requestResponseHandler.subscribeWithLoadingAndError(zalvoLiaOtpFragmentPresenter.zalvoLiaUseCase.execute(new ResetPhoneUseCase.Params(phoneNumberClaimId, phoneNumberClaimToken, emailClaimId, emailClaimToken)).toObservable(), new ZalvoLiaUserObserver<>(zalvoLiaOtpFragmentPresenter), new ZalvoLiaRawErrorForwarder(zalvoLiaOtpFragmentPresenter));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("zalvoLiaOtpFragmentPresenter");
                        throw null;
                    }
                } else {
                    ((ZalvoLiaOtpFragment)owner).showMessage(((ZalvoLiaOtpFragment)owner).getString(R.string.invalid_otp));
                    return;
                }
            case 1 :
                ZalvoLiaOtpFragmentPresenter zalvoLiaOtpFragmentPresenter2 = ((ZalvoLiaOtpFragment)owner).zalvoLiaOtpFragmentPresenter;
                if (zalvoLiaOtpFragmentPresenter2 != null) {
                    PhoneAuthRequest phoneAuthRequest = new PhoneAuthRequest();
                    String phoneNumber = zalvoLiaOtpFragmentPresenter2.phoneNumber;
                    if (phoneNumber != null) {
                        phoneAuthRequest.setPhoneNumber(phoneNumber);
                        // Unlike the login resend, this request also carries the email claim, so
                        // emailClaimId and emailClaimToken must already be set.
                        String emailClaimId = zalvoLiaOtpFragmentPresenter2.emailClaimId;
                        if (emailClaimId != null) {
                            phoneAuthRequest.setEmailClaimId(emailClaimId);
                            String emailClaimToken = zalvoLiaOtpFragmentPresenter2.emailClaimToken;
                            if (emailClaimToken != null) {
                                phoneAuthRequest.setEmailClaimToken(emailClaimToken);
                                // The shared LoadingManager instance is used here; the response
                                // goes to ZalvoLiaClaimObserver and errors to
                                // ZalvoLiaErrorForwarder.
                                LoadingManager.getInstance().subscribeWithLoadingAndError(zalvoLiaOtpFragmentPresenter2.userRepositoryV2.requestResetPhoneOtp(phoneAuthRequest).toObservable(), new ZalvoLiaClaimObserver<>(zalvoLiaOtpFragmentPresenter2), new ZalvoLiaErrorForwarder(zalvoLiaOtpFragmentPresenter2));
                                return;
                            }
                            // The checks are nested, so the exception names the first missing
                            // field in the order phone number, email claim id, email claim token.
                            Intrinsics.throwUninitializedPropertyAccessException("emailClaimToken");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("emailClaimId");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumber");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("zalvoLiaOtpFragmentPresenter");
                throw null;
            default:
                throw null;
        }
    }
}
