/*
 * Reads the step type from the "otpType" extra and builds the matching code-entry handler over the
 * same set of views, then hands back presses and destruction to that handler. Each branch casts
 * its own pair of extras, a start reply and the request behind it, and passes the reply's data and
 * the request to the handler's constructor. The handler is created only in onCreate, and
 * onBackPressed and onDestroy call through it, so they rely on onCreate having finished.
 */
package com.lantefen.mobil.bexflowsdk.ui.ac;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.CardAddStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.PaymentStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.RegisterAndAddStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.CardAddResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.PaymentStartResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.RegisterAndAddStartResponse;
import com.lantefen.mobil.bexflowsdk.enums.FlowType;
import com.lantefen.mobil.bexflowsdk.ui.register.CardAddOtpHandler;
import com.lantefen.mobil.bexflowsdk.ui.register.OtpScreen;
import com.lantefen.mobil.bexflowsdk.ui.register.PaymentOtpScreen;
import com.lantefen.mobil.bexflowsdk.ui.register.RegisterOtpScreen;

/**
 * The one-time code screen of a step ("otpType"): a payment (PaymentOtpScreen), a new account's
 * card (RegisterOtpScreen) or an added card (CardAddOtpHandler), each with the start reply and
 * request that sent the code. Leaving it returns RESULT_CANCELED.
 */
public class OB extends FlowContext {

    /**
     * Set once in onCreate to a PaymentOtpScreen, RegisterOtpScreen or CardAddOtpHandler, all used
     * through the OtpScreen type.
     */
    public OtpScreen otpScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bxflow_activity_otp);
        // The same toolbar becomes the action bar and is also handed to the handler below.
        Toolbar toolbar = findViewById(R.id.bxsdk_toolbar_otp);
        setSupportActionBar(toolbar);
        // A missing extra gives null, which matches neither PAYMENT nor REGISTER, so it falls to
        // the card-add branch, as does any other FlowType.
        FlowType type = (FlowType) getIntent().getSerializableExtra("otpType");
        if (type == FlowType.PAYMENT) {
            // Needs "pymstrtresp" and "pymstrtreq"; getData() is called on the reply, so a missing
            // reply extra throws NullPointerException here.
            otpScreen = new PaymentOtpScreen(this, findViewById(R.id.apptxt_otp_header_info), findViewById(R.id.apptxt_otp_timer),
                    findViewById(R.id.txtinp_otp_input), findViewById(R.id.appedt_otp_input), findViewById(R.id.apptxt_otp_ref_info),
                    findViewById(R.id.apptxt_otp_bank_info), findViewById(R.id.appbtn_otp_send), toolbar,
                    ((PaymentStartResponse) getIntent().getSerializableExtra("pymstrtresp")).getData(),
                    (PaymentStartRequest) getIntent().getSerializableExtra("pymstrtreq"));
        } else if (type == FlowType.REGISTER) {
            // Needs "regstrresp" and "regstrreq"; as above, the reply must be present for
            // getData().
            otpScreen = new RegisterOtpScreen(this, findViewById(R.id.apptxt_otp_header_info), findViewById(R.id.apptxt_otp_timer),
                    findViewById(R.id.txtinp_otp_input), findViewById(R.id.appedt_otp_input), findViewById(R.id.apptxt_otp_ref_info),
                    findViewById(R.id.apptxt_otp_bank_info), findViewById(R.id.appbtn_otp_send), toolbar,
                    ((RegisterAndAddStartResponse) getIntent().getSerializableExtra("regstrresp")).getData(),
                    (RegisterAndAddStartRequest) getIntent().getSerializableExtra("regstrreq"));
        } else {
            // The default branch reads "crdaddstrtresp" and "crdaddstrtreq", so these must be
            // present whenever the type is not PAYMENT or REGISTER.
            otpScreen = new CardAddOtpHandler(this, findViewById(R.id.apptxt_otp_header_info), findViewById(R.id.apptxt_otp_timer),
                    findViewById(R.id.txtinp_otp_input), findViewById(R.id.appedt_otp_input), findViewById(R.id.apptxt_otp_ref_info),
                    findViewById(R.id.apptxt_otp_bank_info), findViewById(R.id.appbtn_otp_send), toolbar,
                    ((CardAddResponse) getIntent().getSerializableExtra("crdaddstrtresp")).getData(),
                    (CardAddStartRequest) getIntent().getSerializableExtra("crdaddstrtreq"));
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; closing the screen is left to the handler.
        otpScreen.closeScreen();
    }

    @Override
    protected void onDestroy() {
        // Stops the handler's timer before the activity's own teardown.
        otpScreen.stopTimer();
        super.onDestroy();
    }
}
