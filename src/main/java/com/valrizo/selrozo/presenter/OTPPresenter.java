/*
 * Handles the results of email and phone OTP requests and of OTP verification for the code entry
 * fragment. Success handlers copy claim ids and timings from the response into the fragment's
 * verificationRequest and timing fields, then start its countdown. Each failure response shows its
 * error detail through showMessageAndRestartCountdown. The view is stored as BackPressHandler, but
 * each handler casts it to OTPFragment.
 */
package com.valrizo.selrozo.presenter;

import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.response.EmailOtpResponse;
import com.valrizo.selrozo.data.model.response.OtpResponse;
import com.valrizo.selrozo.fragment.OTPFragment;

import io.reactivex.disposables.CompositeDisposable;

import app.events.SectionHolder;
import app.view.BackPressHandler;
import app.util.AppUtils;
import timber.log.Timber;

public class OTPPresenter implements LifecycleObserver {

    public BackPressHandler view;
    public CompositeDisposable disposables;

    public OTPPresenter(BackPressHandler view) {
        this.view = view;
        ((OTPFragment) view).getLifecycle().addObserver(this);
        this.disposables = new CompositeDisposable();
    }

    public final void onError(Throwable throwable) {
        // Restarts the fragment's timer if one exists, then shows the general error message.
        Timber.e(throwable);
        OTPFragment fragment = (OTPFragment) view;
        CountDownTimer countDownTimer = fragment.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        fragment.showMessageAndRestartCountdown(fragment.getString(R.string.error_message_general));
    }

    public final void onEmailOtpSent(AppResponse<EmailOtpResponse> response) {
        if (response.getSuccessful()) {
            EmailOtpResponse data = response.getData();
            OTPFragment fragment = (OTPFragment) view;
            // Seconds become milliseconds as long values; for example, 180 s gives 180000 ms, and
            // multiplying by 1000L keeps large values from overflowing int.
            fragment.timeoutMillis = data.getPhoneNumberClaimExpireInSeconds().intValue() * 1000L;
            fragment.tryAgainEnableTimeMillis = data.getPhoneNumberClaimTryAgainEnableInSeconds().intValue() * 1000L;
            // The email flow stores the phone claim id, the email claim id and the email claim
            // token on verificationRequest.
            fragment.verificationRequest.setPhoneNumberClaimId(data.getPhoneNumberClaimId());
            fragment.verificationRequest.setEmailClaimId(data.getEmailClaimId());
            fragment.verificationRequest.setEmailClaimToken(data.getEmailClaimToken());
            fragment.startCountDown();
        } else {
            ((OTPFragment) view).showMessageAndRestartCountdown(response.getErrorDetail());
        }
    }

    public final void onPhoneOtpSent(AppResponse<OtpResponse> response) {
        if (response.getSuccessful()) {
            OtpResponse data = response.getData();
            OTPFragment fragment = (OTPFragment) view;
            // Same conversion as the email case, with only the phone claim id stored.
            fragment.timeoutMillis = data.getExpireInSeconds().intValue() * 1000L;
            fragment.verificationRequest.setPhoneNumberClaimId(data.getClaimId());
            fragment.tryAgainEnableTimeMillis = data.getTryAgainEnableInSeconds().intValue() * 1000L;
            fragment.startCountDown();
        } else {
            ((OTPFragment) view).showMessageAndRestartCountdown(response.getErrorDetail());
        }
    }

    public final void onOtpVerified(AppResponse response) {
        if (response.getSuccessful()) {
            // On success, the TAG_PHONE_VERIFIED event carries the fragment's eventType, and the
            // fragment then closes itself with onBackPressed.
            AppUtils.getBus().post("TAG_PHONE_VERIFIED", new SectionHolder(((OTPFragment) view).eventType));
            ((OTPFragment) view).onBackPressed();
        } else {
            ((OTPFragment) view).showMessageAndRestartCountdown(response.getErrorDetail());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // clear leaves the composite usable after the next start.
        disposables.clear();
    }
}
