/*
 * Handles clicks for a ChangeEmailOtpFragment target in two modes. Selector 0 reads the typed code
 * and the claimId of the fragment's OTP response and hands both to the presenter's submitOtp.
 * Selector 1 builds an EmailRequest from the same response's objectId and subscribes to
 * userService.verifyUserMail through LoadingManager, with callbacks bound to the presenter for
 * success and error.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.valrizo.selrozo.account.settings.email.emailotp.ChangeEmailOtpFragment;
import com.valrizo.selrozo.data.model.request.EmailRequest;
import app.core.ResourceIds;
import app.account.emailverify.otp.ChangeEmailOtpPresenter;
import app.account.emailverify.otp.OtpSendErrorCallback;
import app.account.emailverify.otp.OtpSendResponseCallback;
import app.network.LoadingManager;
import app.di.module.UserServiceProvider;
import kotlin.jvm.internal.Intrinsics;

public final class EmailOtpClickListener implements View.OnClickListener {
    private final int selector;
    private final Object target;

    public EmailOtpClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View it) {
        int i = this.selector;
        EditText otpCode;
        // Holds the claimId in branch 0 and the objectId in branch 1; in branch 1 it is the value
        // sent as the email.
        final String objectId;
        if (i != 0) {
            if (i == 1) {
                ChangeEmailOtpPresenter presenter = ((ChangeEmailOtpFragment) this.target).getPresenter();
                objectId = ChangeEmailOtpFragment.requireOtpResponse((ChangeEmailOtpFragment) this.target).getObjectId();
                Intrinsics.checkExpressionValueIsNotNull(objectId, "otpResponse.objectId");

                if (presenter == null) {
                    throw null;
                } else {
                    Intrinsics.checkParameterIsNotNull(objectId, "email");
                    EmailRequest emailRequest = new EmailRequest();
                    emailRequest.setEmail(objectId);
                    // The call's result is converted with toObservable so LoadingManager can
                    // subscribe to it together with OtpSendResponseCallback and
                    // OtpSendErrorCallback, each built on this presenter.
                    LoadingManager instance = LoadingManager.getInstance();

                    UserServiceProvider userServiceProvider = presenter.userRepository;
                    if (userServiceProvider == null) {
                        throw null;
                    } else {
                        Intrinsics.checkParameterIsNotNull(emailRequest, "emailRequest");
                        instance.subscribeWithLoadingAndError(userServiceProvider.userService.verifyUserMail(emailRequest).toObservable(), new OtpSendResponseCallback(presenter), new OtpSendErrorCallback(presenter));
                        return;
                    }
                }
            } else {
                throw null;
            }
        } else {
            otpCode = (EditText) ((ChangeEmailOtpFragment) this.target).findCachedViewById(ResourceIds.et_otp_code);
            Intrinsics.checkExpressionValueIsNotNull(otpCode, "et_otp_code");
            // getText() is turned into a String only at submitOtp, so the code is passed exactly
            // as typed, including any spaces.
            CharSequence text = otpCode.getText();

            ChangeEmailOtpPresenter presenter = ((ChangeEmailOtpFragment) this.target).getPresenter();
            objectId = ChangeEmailOtpFragment.requireOtpResponse((ChangeEmailOtpFragment) this.target).getClaimId();
            Intrinsics.checkExpressionValueIsNotNull(objectId, "otpResponse.claimId");

            presenter.submitOtp(objectId, text.toString());
        }
    }
}
