/*
 * Runs a one-time SMS code screen in one of two modes: phone or email change, checked through the
 * account service, or Masterpass validation through the shared MasterPassManager. The factory
 * methods put the inputs into the arguments bundle. onCreate reads them back, and onViewCreated
 * creates the presenter and calls updateViewState, which restarts the countdown and sets the title
 * and explanation text for the current mode. While the countdown runs, onTick records the
 * remaining time in remainingTimeMillis, and onSaveInstanceState keeps that value so a recreated
 * screen resumes its countdown instead of starting it again. sendCode picks the verification path,
 * and the Masterpass callbacks come back through switchToBankValidation, switchToMasterpassMode or
 * onMasterpassSuccess.
 */
package com.valrizo.selrozo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pelriren.masterpass.MasterPassServices;
import pelriren.masterpass.attributes.MasterPassEditText;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.model.MccSource;
import com.valrizo.selrozo.data.model.request.OtpVerificationRequest;
import com.valrizo.selrozo.presenter.OTPPresenter;

import java.util.Locale;

import app.checkout.payment.callback.MasterPassManager;
import app.checkout.payment.callback.ValidateTransactionCallback;
import app.events.FlagHolder;
import app.events.SectionHolder;
import app.home.navigation.ContactType;
import app.home.navigation.FilterState;
import app.network.LoadingManager;
import app.di.service.AccountRepository;
import app.ui.LoadingDialog;
import app.ui.callback.OtpCountDownTimer;
import app.update.UpdateFlags;
import app.view.BackPressHandler;

import app.util.AppUtils;

public class OTPFragment extends BaseHomeFragment implements BackPressHandler {

    private static final String ARG_PHONE_NUMBER = "ARG_PHONE_NUMBER";

    private static final String ARG_MCC_SOURCE = "ARG_MCC_SOURCE";
    private static final String ARG_REQUEST = "ARG_REQUEST";
    private static final String ARG_EVENT_TYPE = "ARG_EVENT_TYPE";
    private static final String ARG_EXPIRE_IN_SECONDS = "ARG_EXPIRE_IN_SECONDS";
    private static final String ARG_TRY_AGAIN_ENABLE_TIME_IN_SECONDS = "ARG_TRY_AGAIN_ENABLE_TIME_IN_SECONDS";
    private static final String ARG_EMAIL = "ARG_EMAIL";
    private static final String ARG_OPERATION_TYPE = "ARG_OPERATION_TYPE";
    private static final String ARG_REMAINED_TIME = "ARG_REMAINED_TIME";
    private static final String ARG_IS_MP_OTP = "ARG_IS_MP_OTP";
    private static final String ARG_IS_BANK_VALIDATION = "ARG_IS_BANK_VALIDATION";
    private static final String ARG_IS_PAYMENT = "ARG_IS_PAYMENT";
    private static final String ARG_IS_UPDATING_MP_USER = "ARG_IS_UPDATING_MP_USER";

    @BindView(R.id.et_sms_code)
    public EditText etSmsCode;

    @BindView(R.id.mp_et_sms_code)
    public MasterPassEditText smsCodeMasterpassEditText;

    @BindView(R.id.btn_send_sms_code)
    public Button btnSendSmsCode;

    @BindView(R.id.tv_sms_code_explanation)
    public TextView tvSmsCodeExplanation;

    @BindView(R.id.btn_request_code)
    public Button btnRequestCode;

    @BindView(R.id.tv_timer)
    public TextView tvTimer;

    @BindView(R.id.ivClose)
    public ImageView closeImageView;

    @BindView(R.id.titleTextView)
    public TextView titleTextView;

    @BindView(R.id.cl_top_bar)
    public View topBarView;

    public String phoneNumber;

    public CountDownTimer countDownTimer;

    public SectionHolder.AccountSection eventType;

    /**
     * Countdown length. updateViewState replaces it, so the 180000 ms default (3:00) survives only
     * in payment mode when no remaining time is known.
     */
    public Long timeoutMillis = 180000L;
    /**
     * Length of the retry timer that updateViewState starts in Masterpass mode.
     */
    public Long retryDelayMillis = 30000L;
    /**
     * onCreate overwrites this whenever arguments exist, with 0 when the key is absent. 0 turns
     * off the early enabling in onTick, so the request-code button then waits for onFinish.
     */
    public Long tryAgainEnableTimeMillis = 120000L;

    public String email;

    public CountDownTimer retryTimer;

    public boolean isBankValidation = false;
    public boolean isMasterpassOtp = false;
    public boolean isUpdatingMpUser = false;
    public boolean isPayment = false;

    /**
     * 0 means no time is known yet. After the first onTick it holds the current remaining time,
     * and updateViewState reuses it as the countdown length.
     */
    public long remainingTimeMillis = 0;

    public OtpVerificationRequest verificationRequest;
    public OTPPresenter otpPresenter;

    public ContactType operationType;

    /**
     * Same as newInstanceWithEmail with a null email.
     */
    public static OTPFragment newInstance(String phoneNumber, SectionHolder.AccountSection eventType, MccSource source, OtpVerificationRequest otpVerificationRequest, Integer expire_in_seconds, Integer try_again_seconds, ContactType type) {
        return newInstanceWithEmail(phoneNumber,null,eventType,source,otpVerificationRequest, expire_in_seconds, try_again_seconds,type);
    }

    /**
     * The two Integer arguments are unboxed by putInt, so they must not be null or a
     * NullPointerException is thrown. The second setArguments call reuses the same bundle.
     */
    public static OTPFragment newInstanceWithEmail(String phoneNumber,String email, SectionHolder.AccountSection e, MccSource source, OtpVerificationRequest otpVerificationRequest, Integer expire_in_seconds, Integer try_again_seconds, ContactType type) {
        Bundle args = new Bundle();
        OTPFragment fragment = new OTPFragment();
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        args.putSerializable(ARG_EVENT_TYPE, e);
        args.putSerializable(ARG_MCC_SOURCE, source);
        fragment.setArguments(args);
        fragment.isOverlay = true;

        args = fragment.getArguments();
        args.putString(ARG_EMAIL,email);
        args.putSerializable(ARG_REQUEST,otpVerificationRequest);
        args.putInt(ARG_EXPIRE_IN_SECONDS, expire_in_seconds);
        args.putInt(ARG_TRY_AGAIN_ENABLE_TIME_IN_SECONDS, try_again_seconds);
        args.putSerializable(ARG_OPERATION_TYPE,type);
        fragment.setArguments(args);


        return fragment;
    }

    /**
     * Sets no email, request, operation type or expiry. remainingTimeMillis therefore starts at 0
     * and tryAgainEnableTimeMillis becomes 0.
     */
    public static OTPFragment newInstanceWithFlags(String phoneNumber, boolean isMasterpassOtp,
                                                   boolean isBankValidation, boolean isPayment,
                                                   boolean isUpdatingMpUser) {
        Bundle args = new Bundle();
        OTPFragment fragment = new OTPFragment();
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        args.putBoolean(ARG_IS_BANK_VALIDATION, isBankValidation);
        args.putBoolean(ARG_IS_MP_OTP, isMasterpassOtp);
        args.putBoolean(ARG_IS_PAYMENT, isPayment);
        args.putBoolean(ARG_IS_UPDATING_MP_USER, isUpdatingMpUser);
        fragment.setArguments(args);
        fragment.isOverlay = true;

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_otp, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both timers are cancelled here. updateViewState creates a new one each time it runs
        // in Masterpass mode.
        cancelCountDown();
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (savedInstanceState != null) {
            // On recreation the saved remaining time wins over the expiry argument; if the key is
            // missing, the 180000 ms default is used.
            remainingTimeMillis = savedInstanceState.getLong(ARG_REMAINED_TIME, timeoutMillis);
        }

        if (args != null) {
            phoneNumber = args.getString(ARG_PHONE_NUMBER);
            email = args.getString(ARG_EMAIL);
            isBankValidation = args.getBoolean(ARG_IS_BANK_VALIDATION, false);
            isMasterpassOtp = args.getBoolean(ARG_IS_MP_OTP, false);
            isUpdatingMpUser = args.getBoolean(ARG_IS_UPDATING_MP_USER, false);
            isPayment = args.getBoolean(ARG_IS_PAYMENT, false);
            eventType = (SectionHolder.AccountSection) args.getSerializable(ARG_EVENT_TYPE);
            MccSource source = (MccSource) args.getSerializable(ARG_MCC_SOURCE);

            int expireInSeconds = args.getInt(ARG_EXPIRE_IN_SECONDS, 0);
            // The expiry only applies when nothing was restored, for example 120 seconds gives
            // 120000 ms.
            if (remainingTimeMillis == 0) {
                remainingTimeMillis = expireInSeconds * 1000L;
            }

            // Seconds to milliseconds, for example 60 gives 60000.
            tryAgainEnableTimeMillis = args.getInt(ARG_TRY_AGAIN_ENABLE_TIME_IN_SECONDS, 0) * 1000L;

            if (args.getSerializable(ARG_REQUEST) != null){
                verificationRequest = (OtpVerificationRequest) args.getSerializable(ARG_REQUEST);
            }

            if (args.getSerializable(ARG_OPERATION_TYPE) != null){
                operationType = (ContactType) args.getSerializable(ARG_OPERATION_TYPE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putLong(ARG_REMAINED_TIME, remainingTimeMillis);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must exist before any send or resend, because both read otpPresenter.
        otpPresenter = new OTPPresenter(this);
        updateViewState();
    }

    @Override
    public String getScreenName() {
        return "Otp";
    }

    /**
     * Picks the countdown length, for example remainingTimeMillis 0 with retryCount 3 gives 3 × 60
     * × 1000 = 180000, while a remaining 95000 gives 95000. Because onTick keeps
     * remainingTimeMillis non-zero, the mode switches that call this again continue from the
     * current time rather than restarting the full countdown.
     */
    public final void updateViewState() {
        if (remainingTimeMillis == 0) {
            if (!isPayment) {
                timeoutMillis = UpdateFlags.retryCount * 60 * 1000L;
            }
        } else {
            timeoutMillis = remainingTimeMillis;
        }
        // Cancelling first keeps a single countdown writing to the timer view and the request
        // button.
        cancelCountDown();
        startCountDown();

        String infoText;
        // Only Masterpass mode makes the top bar visible; the other modes leave it as the layout
        // sets it.
        if (isMasterpassOtp) {
            topBarView.setVisibility(View.VISIBLE);

            final String brandName;
            if (isBankValidation) {
                brandName = "Bankanız";
            } else {
                brandName = "Masterpass";
            }

            final String destinationSystem;
            if (isBankValidation) {
                destinationSystem = "Banka Doğrulama Kodu";
            } else {
                destinationSystem = "Doğrulama Kodu";
            }

            final String title;
            // The user-update title takes priority over the bank validation title.
            if (isUpdatingMpUser) {
                title = "Masterpass Kullanıcı Güncelleme";
            } else {
                if (isBankValidation) {
                    title = "Banka Doğrulama Adımı";
                } else {
                    title = "Masterpass Doğrulama Adımı";
                }
            }

            titleTextView.setText(title);

            if (isUpdatingMpUser) {
                infoText = getString(R.string.masterpass_user_update_otp_info_text);
            } else {
                // Fills the placeholders of the info string, with the retry count passed as text.
                infoText = getString(
                        R.string.masterpass_otp_info_text,
                        brandName,
                        "bankacılık sisteminde",
                        destinationSystem,
                        String.valueOf(UpdateFlags.retryCount)
                );
            }

            tvSmsCodeExplanation.setText(infoText);

        } else {
            // Minutes come from integer division, so 150000 ms shows as 2.
            infoText = getString(R.string.info_text_otp,
                    phoneNumber,
                    String.valueOf(timeoutMillis / (60 * 1000)));

            tvSmsCodeExplanation.setText(infoText);
        }

        // The previous retry timer is cancelled before a new one replaces it, so repeated calls
        // never leave two running.
        if (isMasterpassOtp) {
            if (retryTimer != null) {
                retryTimer.cancel();
            }
            retryTimer = new OtpCountDownTimer(this, retryDelayMillis, 1000L);
            retryTimer.start();
        }
    }

    /**
     * Whole seconds split into minutes and zero-padded seconds, for example 95500 ms → 95 s →
     * "1:35", and 0 → "0:00".
     */
    public static String formatTime(OTPFragment fragment, Long millis) {
        long minutes = (millis / 1000L) / 60;
        long seconds = (millis / 1000L) % 60;

        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    /**
     * Posts the result with the payment flag before leaving through the activity's back handling.
     */
    public final void onMasterpassSuccess() {
        AppUtils.getBus()
                .post("TAG_MASTERPASS_OTP_SUCCESSFUL", new FlagHolder(isPayment));
        requireActivity().onBackPressed();
    }

    /**
     * The flag change only shows after the rebuild, and the countdown continues from the remaining
     * time.
     */
    public final void switchToBankValidation() {
        isBankValidation = true;

        updateViewState();
    }

    public final void switchToMasterpassMode() {
        isBankValidation = false;

        updateViewState();
    }

    /**
     * Restarts the countdown at the current timeoutMillis. startCountDown disables the request
     * button, and the button is also hidden here.
     */
    public void resetResendState() {
        cancelCountDown();
        startCountDown();
        btnRequestCode.setVisibility(View.GONE);
    }

    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The request button starts disabled. With a 180000 ms countdown and a 120000 ms try-again
     * delay, onTick enables it once fewer than 60000 ms remain. With a zero delay it stays
     * disabled until onFinish.
     */
    public final void startCountDown() {
        btnRequestCode.setEnabled(false);

        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                remainingTimeMillis = millisUntilFinished;
                tvTimer.setText(formatTime(OTPFragment.this, millisUntilFinished));
                boolean isTryAgainEnable = false;
                // Resending becomes possible once the try-again delay has elapsed
                if (tryAgainEnableTimeMillis > 0) {
                    // A strict comparison: at exactly the boundary the button is still disabled.
                    isTryAgainEnable = (timeoutMillis - tryAgainEnableTimeMillis) > millisUntilFinished;
                    btnRequestCode.setEnabled(isTryAgainEnable);
                }
            }
            @Override
            public void onFinish() {
                tvTimer.setText(formatTime(OTPFragment.this, 0L));
                btnRequestCode.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    public FilterState getHomeItem() {
        // Masterpass mode supplies no home item. The other modes return a hidden state for this
        // page index.
        if (isMasterpassOtp) {
            return null;
        } else {
            final FilterState state = new FilterState(viewPagerIndex, true, getString(R.string.update_personal_details));
            state.visible = false;
            return state;
        }
    }

    /**
     * Returns early when the fragment is detached, so no message reaches a missing context.
     * CountDownTimer.start restarts the existing timer from its full original length.
     */
    public void showMessageAndRestartCountdown(String message) {
        if (getActivity() == null || !isAdded())
            return;

        if (countDownTimer != null){
            countDownTimer.start();
        }
        AppUtils.showMessage(getContext(), message);
    }

    @OnClick(R.id.btn_send_sms_code)
    public void sendCode() {
        AppUtils.hideKeyboard(getActivity());

        if (isMasterpassOtp) {
            // The typed code is moved into the Masterpass field as characters and the plain field
            // is cleared, so only the Masterpass field holds it during validation.
            char[] chars = etSmsCode.getText().toString().toCharArray();

            etSmsCode.setText("");

            smsCodeMasterpassEditText.setText(chars, 0, chars.length);

            // Shared Masterpass manager, created on first use and bound to the current context
            Context context = getContext();
            if (MasterPassManager.instance == null) {
                MasterPassManager.instance = new MasterPassManager(context, null);
            }
            final MasterPassManager manager = MasterPassManager.instance;
            manager.context = context;
            manager.loadingDialog = new LoadingDialog(context);
            final MasterPassEditText smsCodeMasterpassEditText = this.smsCodeMasterpassEditText;
            // Success leaves the screen. The next two callbacks switch the screen between bank
            // and Masterpass validation modes; a refused code keeps the screen and restarts its
            // countdown before the message, as showMessageAndRestartCountdown does for the other
            // modes.
            final Runnable onSuccess = this::onMasterpassSuccess;
            final Runnable onVerifyFailure = this::switchToMasterpassMode;
            final Runnable onVerifyBank = this::switchToBankValidation;
            final Runnable onError = () -> {
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            };

            MasterPassServices services = manager.masterPassServices;
            // Without services nothing is sent and no loading is shown.
            if (services != null) {
                manager.showLoading();
                services.validateTransaction(
                        smsCodeMasterpassEditText,
                        "1211232",
                        new ValidateTransactionCallback(manager, smsCodeMasterpassEditText, onSuccess,
                                onVerifyBank, onVerifyFailure, onError)
                );
            }
        } else {
            // Only PHONE and EMAIL send anything. With a null operation type, as from
            // newInstanceWithFlags, neither branch runs.
            if (operationType == ContactType.PHONE){
                verificationRequest.setPhoneNumberClaimToken(etSmsCode.getText().toString());
                OTPPresenter presenter = otpPresenter;
                // The presenter is captured locally so both result lambdas report to the same
                // instance.
                LoadingManager.getInstance().execute(
                        AccountRepository.getInstance().accountService.verifyOtpForPhone(verificationRequest),
                        response -> presenter.onOtpVerified(response),
                        error -> presenter.onError(error));
            }else if (operationType == ContactType.EMAIL){
                // The email-change endpoint receives the code through the same request setter as
                // the phone branch.
                verificationRequest.setPhoneNumberClaimToken(etSmsCode.getText().toString());
                OTPPresenter presenter = otpPresenter;
                LoadingManager.getInstance().execute(
                        AccountRepository.getInstance().accountService.verifyOtpForEmailChange(verificationRequest),
                        response -> presenter.onOtpVerified(response),
                        error -> presenter.onError(error));
            }
        }
    }

    /**
     * Also bound to the close icon. Masterpass mode leaves through the activity, and the other
     * modes remove the fragment through HomeActivity.
     */
    @Override
    @OnClick(R.id.ivClose)
    public void onBackPressed() {
        if (isMasterpassOtp) {
            requireActivity().onBackPressed();
        } else {
            ((HomeActivity) homeActivity).removeFragment(this);
        }
    }
}
