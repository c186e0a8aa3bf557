/*
 * Runs a one-time-password entry screen. The constructor stores the views, the activity and the
 * OTP data, starts in send mode and calls setup. Setup wires the input and the button, fills the
 * header, reference and bank texts, and starts a countdown. A Timer thread switches the screen to
 * resend mode once otpDuration has elapsed. Each submission goes through submitOtp, which passes a
 * full-length code to the subclass's sendOtp, or calls resendOtp until retryCount reaches
 * maxTryCount. The error dialogs let subclasses report results and decide whether the activity
 * finishes.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.enums.OtpSendType;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.OTP;
import com.lantefen.mobil.bexflowsdk.ui.ac.OB;
import com.lantefen.mobil.bexflowsdk.ui.dialog.AlertDialogBuilder;
import com.lantefen.mobil.bexflowsdk.util.InputUtil;
import com.lantefen.mobil.bexflowsdk.util.KeyboardUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Timer;
import java.util.TimerTask;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Otp Screen that is used to enter otp.
 */

@Getter
@EqualsAndHashCode
public abstract class OtpScreen {

    @Setter
    public AppCompatTextView warningText;
    @Setter
    public AppCompatTextView timerText;
    @Setter
    public TextInputLayout otpInputLayout;
    @Setter
    public AppCompatEditText otpInput;
    @Setter
    public AppCompatTextView referenceText;
    @Setter
    public AppCompatTextView bankText;
    @Setter
    public AppCompatButton sendButton;
    @Setter
    public Toolbar toolbar;
    @Setter
    public OB activity;
    @Setter
    public OTP otp;
    /**
     * Holds one Timer that runs both countdown tasks, and is null when no countdown is running;
     * startTimer and cancelTimer are the only places that replace it or clear it.
     */
    public Timer countDownTimer;
    /**
     * Milliseconds of the countdown already shown. Each tick adds 1000 to it before the remaining
     * time is computed.
     */
    public long startTime;
    /**
     * Counts sendOtp submissions since the last setup, and setup resets it to zero.
     */
    public int tryCount = 0;
    private TextWatcher otpWatcher;
    /**
     * Caps retryCount, not tryCount, in submitOtp.
     */
    public int maxTryCount = 3;
    /**
     * Set in setup from the expiration time in seconds, so an expiration of 180 becomes 180000 ms.
     */
    public int otpDuration;
    public long timePassed;
    /**
     * Read by setup, where a value above zero shows the resend toast, and by submitOtp as the
     * resend limit check; the shown code never changes it.
     */
    public int retryCount = 0;
    public String first6;
    public String last4;
    @Setter
    public OtpSendType mode;

    /**
     * setup runs last because it reads every view, the activity and the otp set just above.
     */
    public OtpScreen(final OB otpActivity,
                     final AppCompatTextView appTvOtpHeaderInfo,
                     final AppCompatTextView appTvOtpTimer,
                     final TextInputLayout textInputLayout,
                     final AppCompatEditText appedtOtpInput,
                     final AppCompatTextView appTvOtpRefInfo,
                     final AppCompatTextView appTvOtpBankInfo,
                     final AppCompatButton appBtnOtpSend,
                     final Toolbar tlbrGreen,
                     final OTP otp) {
        setWarningText(appTvOtpHeaderInfo);
        setTimerText(appTvOtpTimer);
        setOtpInputLayout(textInputLayout);
        setOtpInput(appedtOtpInput);
        setReferenceText(appTvOtpRefInfo);
        setBankText(appTvOtpBankInfo);
        setSendButton(appBtnOtpSend);
        setToolbar(tlbrGreen);
        setActivity(otpActivity);
        setOtp(otp);
        setMode(OtpSendType.SEND);
        setup();
    }

    /**
     * Called from submitOtp in resend mode, after the progress indicator is shown and only while
     * retryCount is below maxTryCount.
     */
    public abstract void resendOtp();

    /**
     * Called from submitOtp in send mode, only when the entered code has the expected length;
     * tryCount is already incremented and progress is shown.
     */
    public abstract void sendOtp();

    public void setup() {
        // This listener is added before showWarning, so resetInput's setText("") also passes
        // through it and clears any leftover error. A setup after a resend replaces the earlier one.
        otpInput.removeTextChangedListener(otpWatcher);
        otpInput.addTextChangedListener(otpWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the previous validation error. When the text reaches the
                // expected code length it is submitted at once, without a button press.
                otpInputLayout.setErrorEnabled(false);
                otpInputLayout.setError(null);
                if (s.length() == otp.getOtpCodeLength()) {
                    submitOtp();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitOtp();
            }
        });
        // The toast appears only after at least one resend has happened.
        if (retryCount > 0) {
            Toast.makeText(activity, R.string.bxflow_otp_resend_info, Toast.LENGTH_SHORT).show();
        }
        // The expiration time is given in seconds and the timers work in milliseconds.
        otpDuration = getOtp().getExpirationTime() * 1000;
        tryCount = 0;
        showWarning();
        referenceText.setText(activity.getString(R.string.bxflow_referenceText, getOtp().getRefNum()));
        showBankName();
        // showCompleteState sets the complete label and starts the countdown from zero. The next
        // line then overrides that label, so the button finally reads send or resend according to
        // mode.
        showCompleteState();
        sendButton.setText(mode == OtpSendType.SEND ? activity.getString(R.string.bxflow_send_label)
                : activity.getString(R.string.bxflow_resend_otp));
        KeyboardUtil.hideSoftInput(otpInput);
    }

    /**
     * Hides the keyboard before finishing, while the input view is still attached.
     */
    public void closeScreen() {
        KeyboardUtil.hideSoftInput(otpInput);
        activity.finish();
    }

    public void stopTimer() {
        cancelTimer();
    }

    /**
     * Shows 00:00 explicitly because the last tick may not land exactly on zero. Switching to
     * RESEND makes the next submission request a new code.
     */
    private void showResendState() {
        timerText.setText("00:00");
        sendButton.setText(R.string.bxflow_resend_otp);
        setMode(OtpSendType.RESEND);
    }

    private void showCompleteState() {
        sendButton.setText(R.string.bxflow_complete_job);
        startTimer(0l);
    }

    /**
     * Nulling the field after cancel lets startTimer and later calls see that no countdown exists.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Checks only the length. For example, a code length of 6 with 4 digits entered shows the
     * error and returns false.
     */
    private boolean validateOtp() {
        boolean isValid = true;
        int length = otpInput.length();
        if (length != getOtp().getOtpCodeLength()) {
            otpInputLayout.setError(activity.getString(R.string.bxflow_validator_message_non_valid_otp));
            isValid = false;
        }
        return isValid;
    }

    private void submitOtp() {
        KeyboardUtil.hideSoftInput(otpInput);
        // In send mode an invalid length matches neither branch, so nothing more happens, and
        // tryCount counts only valid submissions.
        if ((mode == OtpSendType.SEND) && validateOtp()) {
            tryCount++;
            activity.showProgress();
            sendOtp();
        } else if (mode == OtpSendType.RESEND) {
            // With maxTryCount 3, resends go through while retryCount is 0, 1 or 2. At 3 a
            // non-cancelable dialog appears, and dismissing it finishes the activity.
            if (retryCount < maxTryCount) {
                activity.showProgress();
                resendOtp();
            } else {
                new AlertDialogBuilder(activity)
                        .setTitle(R.string.bxflow_error_title)
                        .setCancelable(false)
                        .setMessage(R.string.bxflow_otp_retry_limit_exceeded)
                        .setPositiveButton(R.string.bxflow_dialog_ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                activity.finish();
                            }
                        }).show();
            }
        }
    }

    /**
     * The argument is the number of milliseconds already elapsed. A one-shot task fires at
     * otpDuration minus that value, and a fixed-rate task ticks every second starting at once.
     */
    private void startTimer(long timePassed2) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new Timer();
        // startTime starts one tick back because the first tick runs immediately and adds 1000.
        // With 0 the first tick computes from 0, so 180000 ms first shows 03:00.
        startTime = timePassed2 - 1000;

        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling the whole Timer also stops the tick task. The view update goes
                // through runOnUiThread because TimerTask runs on the Timer's background thread.
                cancelTimer();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResendState();
                    }
                });
            }
        }, otpDuration - timePassed2);

        countDownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                startTime += 1000;
                // For example, an otpDuration of 180000 and a startTime of 61000 leave 119000 ms,
                // which is 119 s and shows as 01:59.
                int leftMillis = (int) (otpDuration - startTime);
                int leftSeconds = leftMillis / 1000;
                final int minutes = (leftSeconds / 60);
                final int seconds = (leftSeconds % 60);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Pads values below ten to two digits; a minute count of 100 or more
                        // prints with more digits.
                        timerText.setText((minutes <= 9 ? "0" + minutes : minutes) + ":" + (seconds <= 9 ? "0" + seconds : seconds));
                    }
                });

            }
        }, 0, 1000);
    }

    private void showWarning() {
        // The input is cleared and length-limited only when a nonzero code length is known.
        if (getOtp().getOtpCodeLength() != 0) {
            resetInput();
        }

        String msisdn = getOtp().getMsisdn();
        if (InputUtil.isEmpty(msisdn)) {
            warningText.setText(activity.getString(R.string.bxflow_otp_label_warning1_part2));
        } else {
            // An 11-digit number with a leading zero loses the zero. For example, 01234567890
            // becomes 1234567890 and is shown as 123***7890.
            if (msisdn.length() == 11 && msisdn.charAt(0) == '0') {
                msisdn = msisdn.substring(1);
            }

            String hiddenMsisdn = msisdn;
            // A number shorter than ten digits is shown unmasked.
            if (msisdn.length() >= 10) {
                hiddenMsisdn = msisdn.substring(0, 3) + "***" + msisdn.substring(6, msisdn.length());
            }
            warningText.setText(activity.getString(R.string.bxflow_otp_label_warning1_part1, hiddenMsisdn));
        }
    }

    private void resetInput() {
        otpInput.setText("");
        // Uses a limit of 8 when no otp is set. The filter caps the input at the code length, so
        // auto-submit triggers exactly when the field is full.
        int length = getOtp() == null ? 8 : getOtp().getOtpCodeLength();
        otpInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    private void showBankName() {
        // Falls back to a fixed literal name when the otp or its bank name is missing.
        if (getOtp() == null || InputUtil.isEmpty(getOtp().getBank())) {
            bankText.setText(activity.getString(R.string.bxflow_senderText, "Bankanız"));
            return;
        }
        bankText.setText(activity.getString(R.string.bxflow_senderText, getOtp().getBank()));
    }

    /**
     * The caller's listener alone decides what happens on dismissal; the input and the activity
     * are left untouched.
     */
    public void showErrorDialogWithListener(String message, DialogInterface.OnDismissListener onDismissListener) {
        new AlertDialogBuilder(activity)
                .setTitle(R.string.bxflow_error_title)
                .setMessage(message)
                .setPositiveButton(R.string.bxflow_dialog_ok, null)
                .setOnDismissListener(onDismissListener)
                .show();
    }

    /**
     * Ignores the first argument and shows only dialogMessage.
     */
    public void showErrorDialogDetailed(String s, String dialogMessage, boolean isFinishOnDismiss) {
        showErrorDialog(dialogMessage, isFinishOnDismiss);
    }

    /**
     * On dismissal the input is always cleared. The activity then either finishes or only hides
     * the keyboard.
     */
    public void showErrorDialog(String dialogMessage, final boolean isFinishOnDismiss) {
        new AlertDialogBuilder(activity)
                .setTitle(R.string.bxflow_error_title)
                .setMessage(dialogMessage)
                .setPositiveButton(R.string.bxflow_dialog_ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        resetInput();
                        if (isFinishOnDismiss) {
                            activity.finish();
                        } else {
                            KeyboardUtil.hideSoftInput(otpInput);
                        }
                    }
                })
                .show();
    }

    /**
     * Result code 2009 is set only when the activity finishes and the result is marked successful.
     */
    public void showErrorDialogWithResult(String dialogMessage, final boolean isFinishOnDismiss, final boolean isSuccessfulResult) {
        new AlertDialogBuilder(activity)
                .setTitle(R.string.bxflow_error_title)
                .setMessage(dialogMessage)
                .setPositiveButton(R.string.bxflow_dialog_ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        resetInput();
                        if (isFinishOnDismiss) {
                            if(isSuccessfulResult){
                                activity.setResult(2009);
                            }
                            activity.finish();
                        } else {
                            KeyboardUtil.hideSoftInput(otpInput);
                        }
                    }
                })
                .show();
    }

    /**
     * Prints every field under fixed labels, including the views' and the otp's own toString
     * output.
     */
    @Override
    public String toString() {
        return "OTH(appTvOtpHeaderInfo=" + getWarningText() + ", appTvOtpTimer=" + getTimerText()
                + ", txtInpOtpInput=" + getOtpInputLayout() + ", appedt_otp_input=" + getOtpInput()
                + ", apptv_otp_ref_info=" + getReferenceText() + ", apptv_otp_bank_info=" + getBankText()
                + ", appbtn_otp_send=" + getSendButton() + ", tlbrGreen=" + getToolbar()
                + ", oActivity=" + getActivity() + ", otp=" + getOtp() + ", timer=" + getCountDownTimer()
                + ", startTime=" + getStartTime() + ", tryNo=" + getTryCount() + ", maxTryNo=" + getMaxTryCount()
                + ", otpDuration=" + getOtpDuration() + ", timePassed=" + getTimePassed()
                + ", otpRetryCount=" + getRetryCount() + ", first6=" + getFirst6() + ", last4=" + getLast4()
                + ", mode=" + getMode() + ")";
    }
}
