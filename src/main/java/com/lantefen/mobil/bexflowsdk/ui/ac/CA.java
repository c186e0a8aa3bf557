/*
 * Lays out the card-add screen with its toolbar and hands each input field, the non-citizen
 * checkbox and the continue button to a CardAddForm, which does the work. The activity only
 * forwards. Results of screens it opened go to the form, and both the up arrow and the back key
 * call the form's cancel.
 */
package com.lantefen.mobil.bexflowsdk.ui.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.ui.register.CardAddForm;

/**
 * Adds a card to the logged-in account (CardAddForm), confirmed with a one-time code (OB). Leaving
 * without adding one returns 2007.
 */
public class CA extends FlowContext {

    public CardAddForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bxflow_activity_card_add);
        Toolbar toolbar = findViewById(R.id.bxflow_toolbar_ac);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        form = new CardAddForm(this, findViewById(R.id.tinplay_first6), findViewById(R.id.tinpedt_first6),
                findViewById(R.id.tinplay_last4), findViewById(R.id.tinpedt_last4), findViewById(R.id.tinplay_cvc),
                findViewById(R.id.tinpedt_cvc), findViewById(R.id.tinplay_identity_customer_no),
                findViewById(R.id.tinpedt_identity_customer_no), findViewById(R.id.appcbx_not_citizen_turkish),
                findViewById(R.id.appbtn_continue));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        form.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            form.cancel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen by itself; ending it is left to the
        // form.
        form.cancel();
    }
}
