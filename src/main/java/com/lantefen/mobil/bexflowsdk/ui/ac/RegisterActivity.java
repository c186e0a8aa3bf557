package com.lantefen.mobil.bexflowsdk.ui.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.RegisterRequest;
import com.lantefen.mobil.bexflowsdk.enums.Environment;
import com.lantefen.mobil.bexflowsdk.ui.register.EnvironmentResolver;
import com.lantefen.mobil.bexflowsdk.ui.register.RegisterNavigator;

import lombok.Getter;
import lombok.Setter;

/**
 * A new BKM account, in two steps (RegisterNavigator): the account (RegisterAccountFragment), then
 * its first card with the installment to pay with (InstallmentHost), confirmed with a one-time code
 * (OB).
 */
@Getter
@Setter
public class RegisterActivity extends FlowContext {

    public RegisterNavigator navigator;
    public RegisterRequest registerRequest;
    public boolean commercialCommunicationAccepted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bxflow_activity_register);
        navigator = new RegisterNavigator(this, findViewById(R.id.circle_indicator));
    }

    /** Shows the step: 0 the account, 1 the card. */
    public void goToStep(int step) {
        navigator.goToPage(step);
    }

    /** The flow runs against BKM's test service. */
    public boolean isTestMode() {
        return EnvironmentResolver.getEnvironment() == Environment.TEST;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        navigator.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigator.goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        navigator.goBack();
    }
}
