/*
 * Sets up the payment layout and gives its views to a PaymentScreen, which holds the logic, so
 * this activity is only a relay. It passes on clicks on the continue and installment buttons and
 * results of screens opened from here. The up arrow and the back key both open the cancel dialog
 * instead of leaving.
 */
package com.lantefen.mobil.bexflowsdk.ui.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.ui.register.PaymentScreen;

/**
 * The payment after log-in (or after a new account's first card): the user's cards with their
 * installment options, paid with a one-time code (OB); cards are added in CA.
 */
public class FlowActivity extends FlowContext implements View.OnClickListener {

    public PaymentScreen paymentScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bxflow_activity_flow);
        // Both buttons use this activity as their listener, and onClick passes the view on
        // unchanged, so PaymentScreen tells them apart by the view.
        findViewById(R.id.appbtn_continue).setOnClickListener(this);
        findViewById(R.id.appbtn_installment).setOnClickListener(this);
        paymentScreen = new PaymentScreen(this, findViewById(R.id.tlbr_green_payment), findViewById(R.id.apptxt_unusable_card_message),
                findViewById(R.id.apptxt_payment_info_title), findViewById(R.id.aftxt_amount), findViewById(R.id.appimg_merchant),
                findViewById(R.id.appbtn_continue), findViewById(R.id.toolbar_add_card), findViewById(R.id.pager_cards),
                findViewById(R.id.installment_container), findViewById(R.id.installment_text), findViewById(R.id.appbtn_installment));
    }

    @Override
    public void onClick(View view) {
        paymentScreen.onClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        paymentScreen.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            paymentScreen.showCancelDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only opens the cancel dialog and does not close the screen
        // by itself.
        paymentScreen.showCancelDialog();
    }
}
