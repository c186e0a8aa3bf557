/*
 * Drives the OTP step of a register-and-add flow. sendOtp submits the typed code for verification,
 * resendOtp sends the stored start request again to get a new OTP, and both report failures
 * through dialogs inherited from OtpScreen. When verification reports a nonce, requestNonce polls
 * the nonce status on the shared handler. The first delay is 700 ms and each later delay is 35%
 * longer, and the activity ends with RESULT_OK once the status is approved. Some errors lead to
 * fetchCardList, which reloads cards and profiles into FlowSession and finishes with result code
 * 2008. Every call reads the token, ticket and paths from the FlowSession singleton.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.enums.IdentityType;
import com.lantefen.mobil.bexflowsdk.enums.OtpSendType;
import com.lantefen.mobil.bexflowsdk.enums.PaymentStatus;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.BexCallback;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.api.bexdomain.register.RegisterAndAddStartData;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.CardListRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.RegisterAndAddStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.RegisterAndAddVerifyRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.CardListResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.NonceResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.RegisterAndAddStartResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.RegisterAndAddVerifyResponse;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.ui.ac.OB;
import com.lantefen.mobil.bexflowsdk.util.DialogHelper;
import com.lantefen.mobil.bexflowsdk.util.SessionPrefs;
import com.lantefen.mobil.bexflowsdk.util.TimeoutConfig;
import com.google.android.material.textfield.TextInputLayout;

public class RegisterOtpScreen extends OtpScreen {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this screen. The first nonce poll and every later poll are scheduled through it.
     */
    public final Handler handler = new Handler();
    /**
     * Set to the wall-clock time when nonce polling starts. Here it is only read by getTStart,
     * equals, hashCode and toString.
     */
    public long tStart = 0;
    /**
     * Kept so that resendOtp can send the same start request again.
     */
    public RegisterAndAddStartRequest request;

    public RegisterOtpScreen(OB activity, AppCompatTextView warningText, AppCompatTextView timerText, TextInputLayout otpInputLayout, AppCompatEditText otpInput, AppCompatTextView referenceNoText, AppCompatTextView infoText, AppCompatButton otpButton, Toolbar toolbar, RegisterAndAddStartData registerAndAddStartData, RegisterAndAddStartRequest request) {
        // The OTP details from the start response seed the base screen. The request is then
        // flagged as a retry, so every later resend goes out with retry set to true.
        super(activity, warningText, timerText, otpInputLayout, otpInput, referenceNoText, infoText, otpButton, toolbar, registerAndAddStartData.getOtp());
        setRequest(request);
        getRequest().setRetry(true);
    }

    @Override
    public void sendOtp() {

        // The typed code is sent with the user token, the right token and a path built from the
        // ticket and the right path.
        ApiClient.getService().requestRegisterAndAddVerify(
                new RegisterAndAddVerifyRequest(otpInput.getText().toString()),
                FlowSession.getInstance().getToken(),
                FlowSession.getInstance().getRightToken(),
                activity.getString(R.string.bxflow_rcav_p, FlowSession.getInstance().getTicket(), FlowSession.getInstance().getRightPath()),
                activity.getString(R.string.bxflow_param_name_verify))
                .enqueue(new BexCallback<RegisterAndAddVerifyResponse>(activity) {

            @Override
            public void onSuccess(RegisterAndAddVerifyResponse response) {

                // The username and a false Tckn flag are saved on every successful verification,
                // before the code decides whether a nonce wait is needed.
                SessionPrefs.saveUsername(FlowSession.getInstance().getUserName());
                SessionPrefs.saveTcknFlag(false);

                // With no nonce available the flow completes at once. Otherwise the shared
                // TimeoutConfig delay is reset to 700 ms and the first poll is scheduled after it,
                // leaving the progress indicator up.
                if (response.getData().isNonceAvailable() == false) {
                    activity.hideProgress();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {

                    // This write also restarts the growth sequence, because requestNonce
                    // multiplies this same static value on each pending poll.
                    TimeoutConfig.timeoutMillis = 700L;
                    tStart = System.currentTimeMillis();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestNonce();
                        }
                    }, TimeoutConfig.timeoutMillis);
                }
            }

            @Override
            public void onError(FlowError error) {

                activity.hideProgress();

                // When isVposFailed is set, the message is shown and the card list is reloaded
                // once the dialog is dismissed.
                if (error.isVposFailed()) {

                    DialogHelper.showDialog(getActivity(),
                            getActivity().getString(R.string.bxflow_error_title),
                            error.getError(),
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    fetchCardList();
                                }
                            }
                    );
                } else {
                    // The third argument is true only when the status matches the retry-finished
                    // or already-approved string resources. Every other status passes false.
                    showErrorDialogDetailed(
                            error.getStatus(),
                            error.getError(),
                            activity.getString(R.string.bxflow_error_otp_retry_finished).equals(error.getStatus())
                                    || activity.getString(R.string.bxflow_error_otp_already_approved).equals(error.getStatus()));
                }
            }
        });
    }

    @Override
    public void resendOtp() {

        // Sends the stored start request again, with the retry flag set by the constructor, to
        // obtain a fresh OTP.
        ApiClient.getService().requestRegisterAndAddStart(
                request,
                FlowSession.getInstance().getToken(),
                FlowSession.getInstance().getRightToken(),
                activity.getString(R.string.bxflow_rcav_p, FlowSession.getInstance().getTicket(), FlowSession.getInstance().getRightPath()),
                activity.getString(R.string.bxflow_param_name_start))
                .enqueue(new BexCallback<RegisterAndAddStartResponse>(activity) {

            @Override
            public void onSuccess(RegisterAndAddStartResponse response) {

                activity.hideProgress();
                // On success the retry count rises by one and the new OTP replaces the old one.
                // Switching to SEND mode and calling setup then rebuilds the screen from it.
                retryCount++;
                setOtp(response.getData().getOtp());
                setMode(OtpSendType.SEND);
                setup();
                activity.hideProgress();
            }

            @Override
            public void onError(FlowError error) {

                activity.hideProgress();
                showErrorDialogDetailed(error.getStatus(), error.getError(), false);
            }
        });
    }

    /**
     * Asks for the nonce status of the ticket. An APPROVED value ends the activity with RESULT_OK,
     * a NONCE_SENT value schedules the next poll, and any other value schedules nothing.
     */
    private void requestNonce() {

        ApiClient.getService().requestNonceForPayment(
                FlowSession.getInstance().getToken(),
                activity.getString(R.string.bxflow_nonp, FlowSession.getInstance().getTicket(), FlowSession.getInstance().getRightPath()),
                activity.getString(R.string.bxflow_param_name_status))
                .enqueue(new BexCallback<NonceResponse>(activity) {

            @Override
            public void onSuccess(NonceResponse response) {

                if (response.getData().equals(PaymentStatus.APPROVED.getValue())) {

                    activity.hideProgress();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();

                } else if (response.getData().equals(PaymentStatus.NONCE_SENT.getValue())) {

                    // Poll again with a growing delay
                    TimeoutConfig.timeoutMillis *= 1.35;

                    // The compound assignment truncates to long, so the delays run 700, 945, 1275,
                    // 1721 ms and so on. The multiplication also changes the static value seen by
                    // any other reader of TimeoutConfig.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestNonce();
                        }
                    }, TimeoutConfig.timeoutMillis);
                }
            }

            @Override
            public void onError(FlowError error) {

                activity.hideProgress();
                // Besides isVposFailed, one specific status string also leads to a dialog followed
                // by a card-list reload.
                if (error.isVposFailed() || "EX-BE-TIC-NON-003".equals(error.getStatus())) {

                    DialogHelper.showDialog(getActivity(),
                            getActivity().getString(R.string.bxflow_error_title),
                            error.getError(),
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    fetchCardList();
                                }
                            }
                    );
                } else {
                    // The last argument is true only for the two listed status strings. All other
                    // errors pass false.
                    showErrorDialogWithResult(error.getError(), true,
                            "EX-BE-TIC-NON-002".equals(error.getStatus()) || "EX-BE-TIC-NON-004".equals(error.getStatus()));
                }
            }
        });
    }

    /**
     * Loads the card list for the current ticket. It copies the cards, profile name, citizen id,
     * identity type and merchant profile into FlowSession before finishing.
     */
    private void fetchCardList() {

        ApiClient.getService().requestCardList(
                FlowSession.getInstance().getToken(),
                new CardListRequest(FlowSession.getInstance().getTicket()),
                activity.getString(R.string.bxflow_uclp, FlowSession.getInstance().getTicket()),
                activity.getString(R.string.bxflow_param_name_cardList))
                .enqueue(new BexCallback<CardListResponse>(activity) {
            @Override
            public void onSuccess(CardListResponse response) {

                FlowSession.getInstance().setCards(response.getData().getCards());
                FlowSession.getInstance().setName(response.getData().getUserProfile().getName());
                FlowSession.getInstance().setCitizenId(response.getData().getUserProfile().getCitizenId());

                // Citizen type 1 maps to TURKISH and 2 maps to CUSTOMER. 0 and any unlisted value
                // fall to UNSPECIFIED, so a value of 7 gives UNSPECIFIED.
                switch (response.getData().getUserProfile().getCitizenType()) {
                    case 0:
                    default:
                        FlowSession.getInstance().setIdentityType(IdentityType.UNSPECIFIED);
                        break;
                    case 1:
                        FlowSession.getInstance().setIdentityType(IdentityType.TURKISH);
                        break;
                    case 2:
                        FlowSession.getInstance().setIdentityType(IdentityType.CUSTOMER);
                        break;
                }

                FlowSession.getInstance().setMerchantProfile(response.getData().getMerchantProfile());
                finishWithSuccess();
            }

            @Override
            public void onError(FlowError error) {
                // A card-list failure shows the detailed error dialog with its flag set to true.
                showErrorDialogDetailed(error.getStatus(), error.getError(), true);
            }
        });
    }

    private void finishWithSuccess() {
        // Result code 2008 sets this exit apart from the RESULT_OK exits in sendOtp and
        // requestNonce.
        activity.setResult(2008);
        activity.finish();
    }

    public void setRequest(RegisterAndAddStartRequest request) {
        this.request = request;
    }

    public RegisterAndAddStartRequest getRequest() {
        return this.request;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public long getTStart() {
        return this.tStart;
    }

    /**
     * Equality adds the request, the handler and tStart to the superclass comparison. canEqual
     * keeps the check symmetric when subclasses are involved.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RegisterOtpScreen)) return false;
        final RegisterOtpScreen other = (RegisterOtpScreen) o;
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        final Object this$request = this.getRequest();
        final Object other$request = other.getRequest();
        if (this$request == null ? other$request != null : !this$request.equals(other$request)) return false;
        final Object this$handler = this.getHandler();
        final Object other$handler = other.getHandler();
        if (this$handler == null ? other$handler != null : !this$handler.equals(other$handler)) return false;
        if (this.getTStart() != other.getTStart()) return false;
        return true;
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof RegisterOtpScreen;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = PRIME + super.hashCode();
        final Object $request = this.getRequest();
        result = result * PRIME + ($request == null ? 43 : $request.hashCode());
        final Object $handler = this.getHandler();
        result = result * PRIME + ($handler == null ? 43 : $handler.hashCode());
        final long $tStart = this.getTStart();
        // The long tStart is folded into an int by XOR-ing its high 32 bits with its low 32 bits.
        // A null request or handler contributes 43 instead of its hash.
        result = result * PRIME + (int) ($tStart >>> 32 ^ $tStart);
        return result;
    }

    @Override
    public String toString() {
        return "ROH(registerAndAddStartRequest=" + this.getRequest() + ", handler=" + this.getHandler() + ", tStart=" + this.getTStart() + ")";
    }
}
