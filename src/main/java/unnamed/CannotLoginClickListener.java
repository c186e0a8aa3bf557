/*
 * Handles two clicks on the cannot-login screen, chosen by mode, with the target cast to
 * CannotLoginFragment. Mode 0 reads the email field and checks it with AppUtils.isValidEmail; a
 * valid address goes to the fragment's presenter as an account-recovery request, and an invalid
 * one shows an error message. Mode 1 builds a tel: URI from the customer-service phone string and
 * starts a call, first asking for CALL_PHONE if it has not been granted. Any other mode throws a
 * NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.core.ResourceIds;
import app.network.LoadingManager;
import app.di.module.UserRepository;
import app.di.module.user.UserServiceHolder;
import app.cannotlogin.ui.CannotLoginErrorCallback;
import app.cannotlogin.ui.CannotLoginOtpCallback;
import com.google.android.material.textfield.TextInputEditText;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.request.EmailRequest;
import com.valrizo.selrozo.ui.cannotlogin.CannotLoginFragment;
import com.valrizo.selrozo.ui.cannotlogin.CannotLoginPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import timber.log.Timber;

public final class CannotLoginClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public CannotLoginClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The field text is read here only for validation; it is read again below to fill
                // the request body.
                AppCompatEditText emailTextInputEditText = (TextInputEditText) ((CannotLoginFragment) this.target).findViewCached(ResourceIds.emailTextInputEditText);
                Intrinsics.checkExpressionValueIsNotNull(emailTextInputEditText, "emailTextInputEditText");
                String email = String.valueOf(emailTextInputEditText.getText());
                if (AppUtils.isValidEmail(email)) {
                    CannotLoginFragment cannotLoginFragment = (CannotLoginFragment) this.target;
                    CannotLoginPresenter cannotLoginPresenter = cannotLoginFragment.cannotLoginPresenter;
                    // A null presenter means the lateinit property was never set, so
                    // UninitializedPropertyAccessException is raised before any request is built.
                    if (cannotLoginPresenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cannotLoginPresenter");
                        throw null;
                    }
                    AppCompatEditText emailTextInputEditText2 = (TextInputEditText) cannotLoginFragment.findViewCached(ResourceIds.emailTextInputEditText);
                    Intrinsics.checkExpressionValueIsNotNull(emailTextInputEditText2, "emailTextInputEditText");
                    String email2 = String.valueOf(emailTextInputEditText2.getText());
                    Intrinsics.checkParameterIsNotNull(email2, "email");
                    EmailRequest emailRequest = new EmailRequest();
                    emailRequest.setEmail(email2);
                    LoadingManager requestResponseHandler = cannotLoginPresenter.requestResponseHandler;
                    UserRepository userRepository = cannotLoginPresenter.userRepository;
                    // A repository or service holder that is null throws a NullPointerException
                    // before the recovery call is made.
                    if (userRepository == null) {
                        throw null;
                    }
                    Intrinsics.checkParameterIsNotNull(emailRequest, "emailRequest");
                    UserServiceHolder serviceHolder = userRepository.getUserRemoteDataSource();
                    if (serviceHolder == null) {
                        throw null;
                    }
                    Intrinsics.checkParameterIsNotNull(emailRequest, "emailRequest");
                    // The recovery Single runs on the AppUtils schedulers and is handed to
                    // LoadingManager as an Observable. CannotLoginOtpCallback receives the
                    // response and CannotLoginErrorCallback receives any failure, and both are
                    // bound to the same presenter.
                    requestResponseHandler.subscribeWithLoadingAndError(AppUtils.applySchedulers(serviceHolder.getUserService().requestAccountRecoverySingle(emailRequest)).toObservable(),
                            new CannotLoginOtpCallback(cannotLoginPresenter), new CannotLoginErrorCallback(cannotLoginPresenter));
                    return;
                }
                // An invalid email sends nothing and only shows the error_message_invalid_email
                // text.
                CannotLoginFragment cannotLoginFragment2 = (CannotLoginFragment) this.target;
                cannotLoginFragment2.showMessage(cannotLoginFragment2.getString(R.string.error_message_invalid_email));
                return;
            case 1:
                String phone = ((CannotLoginFragment) this.target).getString(R.string.customer_service_phone);
                Intrinsics.checkExpressionValueIsNotNull(phone, "getString(R.string.customer_service_phone)");
                // Spaces are stripped before the scheme is added. For example, a resource value of
                // "555 12 34" becomes "tel:5551234".
                String str = "tel:" + StringsKt.replace(phone, " ", "", false);
                Intent intent = new Intent("android.intent.action.CALL");
                intent.setData(Uri.parse(str));
                // A result other than 0 (PERMISSION_GRANTED) means the permission is missing. The
                // permission is requested, and this click returns without placing the call.
                if (ContextCompat.checkSelfPermission(((CannotLoginFragment) this.target).requireContext(), "android.permission.CALL_PHONE") != 0) {
                    ActivityCompat.requestPermissions(((CannotLoginFragment) this.target).requireActivity(), new String[]{"android.permission.CALL_PHONE"}, 13);
                    return;
                }
                // A SecurityException from startActivity is logged with Timber, so the click ends
                // without crashing the screen.
                try {
                    ((CannotLoginFragment) this.target).startActivity(intent);
                    return;
                } catch (SecurityException e) {
                    Timber.e(e);
                    return;
                }
            default:
                throw null;
        }
    }
}
