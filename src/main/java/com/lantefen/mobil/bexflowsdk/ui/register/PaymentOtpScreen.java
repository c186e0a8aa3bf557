/*
 * Runs the payment OTP step: it checks the entered code with the payment verify service and then
 * polls the nonce status until the payment is approved or ends. sendOtp posts the code; if the
 * response reports a nonce, it resets the shared static TimeoutConfig.timeoutMillis to 700 ms and
 * schedules showResendState on the handler. Each NONCE_SENT reply grows that delay and schedules
 * another poll through resumeNonceRequest. Every path ends by hiding the loading view, or by
 * closing the activity with a result. resendOtp sends the stored payment start request again, and
 * on success it rebuilds the screen with the new OTP.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.app.Activity;
import android.os.Handler;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.enums.OtpSendType;
import com.lantefen.mobil.bexflowsdk.enums.PaymentStatus;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.BexCallback;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.payment.PaymentStartData;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.PaymentStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.PaymentVerifyRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.NonceResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.PaymentStartResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.PaymentVerifyResponse;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.ui.ac.OB;
import com.lantefen.mobil.bexflowsdk.util.TimeoutConfig;
import com.google.android.material.textfield.TextInputLayout;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class PaymentOtpScreen extends OtpScreen {


    /**
     * Request sent again by every resendOtp call; the constructor marks it as a retry, so each
     * resend goes out with retry set to true.
     */
    @Setter
    public PaymentStartRequest paymentStartRequest;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the screen; both poll chains run their delayed callbacks there.
     */
    public final Handler handler = new Handler();
    /**
     * Set to the wall-clock time when sendOtp starts a polling chain; apart from the getter, only
     * toString reads it here.
     */
    public long startTime2 = 0;


    public PaymentOtpScreen(final OB activity, final AppCompatTextView tvWarningText, final AppCompatTextView tvReSend,
                            final TextInputLayout tilVerificationCode, final AppCompatEditText edtVerificationCode, final AppCompatTextView tvGuide,
                            final AppCompatTextView lblTelephone, final AppCompatButton btnFinish, final Toolbar toolbar, final PaymentStartData data,
                            final PaymentStartRequest paymentStartRequest) {
        // The superclass gets only the OTP part of the start data; the rest of PaymentStartData is
        // not kept.
        super(activity, tvWarningText, tvReSend, tilVerificationCode, edtVerificationCode, tvGuide, lblTelephone, btnFinish, toolbar, data.getOtp());
        setPaymentStartRequest(paymentStartRequest);
        this.getPaymentStartRequest().setRetry(Boolean.TRUE);
    }


    /**
     * Polls the nonce status once. APPROVED closes the activity with RESULT_OK, NONCE_SENT
     * schedules the next poll, and any other value closes the activity with RESULT_CANCELED.
     */
    private void showResendState() {
        // The status query is built from the session ticket and token, and the token is also
        // passed as its own argument, so FlowSession must hold both before polling starts.
        ApiClient.getService().requestNonceForPayment(FlowSession.getInstance().getToken(),
                activity.getString(R.string.bxflow_nonp, FlowSession.getInstance().getTicket(), FlowSession.getInstance().getToken()),
                activity.getString(R.string.bxflow_param_name_status))
                .enqueue(new BexCallback<NonceResponse>(activity) {
                    @Override
                    public void onError(FlowError flowError) {
                        activity.hideLoading();
                        // The flag is true only when the status equals one of these two literal
                        // codes; it is passed as the third argument of the result dialog.
                        final boolean isStringMatched = "EX-BE-TIC-NON-002".equals(flowError.getStatus()) || "EX-BE-TIC-NON-004".equals(flowError.getStatus());
                        showErrorDialogWithResult(flowError.getError(), true, isStringMatched);
                    }

                    @Override
                    public void onSuccess(final NonceResponse nonceResponse) {

                        // The reply is compared with the enum string values, so any value other
                        // than the two checked closes the activity as cancelled.
                        if (nonceResponse.getData().equals(PaymentStatus.APPROVED.getValue())) {
                            activity.hideLoading();
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else if (nonceResponse.getData().equals(PaymentStatus.NONCE_SENT.getValue())) {
                            // poll again with a growing delay
                            TimeoutConfig.timeoutMillis *= 1.35;
                            // The multiplication is a compound assignment on an integral field
                            // (postDelayed takes a long), so each step truncates: from the 700 set
                            // in sendOtp, the delays go 945, 1275, 1721 ms. The field is static,
                            // so every user of TimeoutConfig shares the grown value.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The loading view stays visible between polls; it is hidden
                                    // only when the chain ends with APPROVED, another status, or
                                    // an error.
                                    resumeNonceRequest(PaymentOtpScreen.this);
                                }
                            }, TimeoutConfig.timeoutMillis);
                        } else {
                            activity.hideLoading();
                            activity.setResult(Activity.RESULT_CANCELED);
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Static entry point that lets the delayed runnables reach the private showResendState method.
     */
    public static void resumeNonceRequest(final PaymentOtpScreen pos) {
        pos.showResendState();
    }

    @Override
    public void resendOtp() {
        // Sends the stored start request again with the current session token and ticket; onError
        // passes false as the last dialog argument.
        ApiClient.getService().requestPaymentStart(this.paymentStartRequest, FlowSession.getInstance().getToken(),
                FlowSession.getInstance().getTicket(),
                activity.getString(R.string.bxflow_pym_p, FlowSession.getInstance().getTicket(), FlowSession.getInstance().getToken()),
                activity.getString(R.string.bxflow_param_name_start)
        ).enqueue(new BexCallback<PaymentStartResponse>(activity) {
            @Override
            public void onError(FlowError flowError) {
                activity.hideLoading();
                showErrorDialogDetailed(flowError.getStatus(), flowError.getError(), false);
            }

            @Override
            public void onSuccess(final PaymentStartResponse paymentStartResponse) {
                // The counter goes up only after a successful resend, before setup() runs, so
                // setup sees the updated count.
                retryCount++;
                setOtp(paymentStartResponse.getData().getOtp());
                setMode(OtpSendType.SEND);
                // Called after the new OTP and SEND mode are set, so the screen is rebuilt from
                // the fresh values.
                setup();
                activity.hideLoading();
            }
        });
    }


    @Override
    public void sendOtp() {

        // The code typed by the user is sent as-is; it is not trimmed and there is no length check
        // here.
        ApiClient.getService().requestPaymentVerify(
                new PaymentVerifyRequest(otpInput.getText().toString()),
                FlowSession.getInstance().getToken(),
                FlowSession.getInstance().getTicket(),
                activity.getString(R.string.bxflow_pym_p, FlowSession.getInstance().getTicket(), FlowSession.getInstance().getToken()),
                activity.getString(R.string.bxflow_param_name_verify))
                .enqueue(new BexCallback<PaymentVerifyResponse>(activity) {
                    @Override
                    public void onError(FlowError flowError) {
                        activity.hideLoading();
                        // The third dialog argument is true when the status matches either
                        // configured string resource or the error reports isVposFailed.
                        final boolean isStringMatched = activity.getString(R.string.bxflow_error_otp_retry_finished).equals(flowError.getStatus())
                                || activity.getString(R.string.bxflow_error_otp_already_approved).equals(flowError.getStatus());
                        final boolean vposFailed = flowError.isVposFailed();

                        showErrorDialogDetailed(flowError.getStatus(), flowError.getError(),
                                isStringMatched
                                        || vposFailed);
                    }

                    @Override
                    public void onSuccess(final PaymentVerifyResponse paymentStartResponse) {

                        // With no nonce to wait for, the payment is complete and the activity
                        // closes with RESULT_OK without polling.
                        if (!paymentStartResponse.getData().isNonceAvailable()) {
                            activity.hideLoading();
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                            return;
                        }

                        // Resets the delay so that each new polling chain starts from 700 ms, not
                        // from a value grown by an earlier chain.
                        TimeoutConfig.timeoutMillis = 700;
                        PaymentOtpScreen.this.startTime2 = System.currentTimeMillis();

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resumeNonceRequest(PaymentOtpScreen.this);
                            }
                        }, TimeoutConfig.timeoutMillis);
                    }
                });
    }

    @Override
    public String toString() {
        // Prints only this subclass's fields, not the inherited OtpScreen state.
        return "POH(paymentStartRequest=" + getPaymentStartRequest() + ", handler=" + getHandler()
                + ", tStart=" + getStartTime2() + ")";
    }
}
