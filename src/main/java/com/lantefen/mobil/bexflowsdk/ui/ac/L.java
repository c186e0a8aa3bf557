package com.lantefen.mobil.bexflowsdk.ui.ac;

import android.content.Intent;
import android.os.Bundle;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.ui.register.LoginPresenter2;

/**
 * The flow's first screen, started by EnvironmentResolver.launch: log-in to the BKM account with
 * the ticket, or registration, or a forgotten password. The screens it opens report back here, and
 * LoginPresenter2 tells the app's listener how the flow ended.
 */
public class L extends FlowContext {

    public LoginPresenter2 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bxflow_activity_login);
        presenter = new LoginPresenter2(this, findViewById(R.id.txtinp_user_name), findViewById(R.id.appedt_user_name),
                findViewById(R.id.txtinp_password), findViewById(R.id.appedt_password), findViewById(R.id.appibtn_eye),
                findViewById(R.id.appbtn_login), findViewById(R.id.appbtn_register), findViewById(R.id.appbtn_forgot_password),
                findViewById(R.id.appbtn_cancel_merchant));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        presenter.showCancelDialog();
    }

    /** This screen opened the flow, so the error goes to the app's listener. */
    @Override
    public void a(FlowError error) {
        presenter.handleLoginError(error);
    }
}
