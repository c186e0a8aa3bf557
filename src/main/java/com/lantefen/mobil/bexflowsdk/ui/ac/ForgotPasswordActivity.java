package com.lantefen.mobil.bexflowsdk.ui.ac;

import android.os.Bundle;
import android.view.MenuItem;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.ui.register.ResetPasswordNavigator;

/**
 * A forgotten BKM password (ResetPasswordNavigator): the e-mail or TCKN, the phone the code goes to
 * when there are several, then the code and the new password. It opens with the "username" typed
 * on the log-in screen, if any, and ends with RESULT_OK once the password is changed.
 */
public class ForgotPasswordActivity extends FlowContext {

    public ResetPasswordNavigator flowManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bxflow_activity_forgot_password);
        flowManager = new ResetPasswordNavigator(this, getIntent().getStringExtra("username"));
    }

    public ResetPasswordNavigator getFlowManager() {
        return flowManager;
    }

    public void goBack() {
        flowManager.goBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
}
