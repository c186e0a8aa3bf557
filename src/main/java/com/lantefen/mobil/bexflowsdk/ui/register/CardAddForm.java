/*
 * Runs a card-add form: it watches the first-six, last-four, CVC and identity inputs, moves focus
 * as each fills, and asks the server to check the first six digits as soon as six are typed. It
 * reads the identity type, citizen id, token and ticket from the shared FlowSession singleton. On
 * submit it validates every field, sends a CardAddStartRequest, and on success starts OB for
 * result with request code 1002. handleActivityResult then turns results for that code, and result
 * code 2001, into caActivity's own result and finishes it.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.enums.FlowType;
import com.lantefen.mobil.bexflowsdk.enums.IdentityType;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.BexCallback;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.CardAddStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.BaseResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.CardAddResponse;
import com.lantefen.mobil.bexflowsdk.ui.ac.CA;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.ui.ac.OB;
import com.lantefen.mobil.bexflowsdk.util.DialogHelper;
import com.lantefen.mobil.bexflowsdk.util.KeyboardUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lombok.Data;

/**
 * Lombok generates the getters and setters that the constructor and toString use; the hand-written
 * toString below takes the place of the generated one.
 */
@Data
public class CardAddForm implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

    private TextInputLayout tinplayFirst6;
    private TextInputEditText tinpedtFirst6;
    private TextInputLayout tinplayLast4;
    private TextInputEditText tinpedtLast4;
    private TextInputLayout tinplayCVC;
    private TextInputEditText tinpedtCVC;
    private TextInputLayout tinplayIdentityCustomerNo;
    private TextInputEditText tinpedtIdentityCustomerNo;
    private AppCompatCheckBox appcbxNotCitizenTurkish;
    private AppCompatButton appbtnContinue;

    /**
     * Used for the loading indicator, string resources, dialogs, starting OB and setting the
     * result when the form closes.
     */
    private CA caActivity;

    public CardAddForm(CA activity,
                       TextInputLayout tinplayFirst6, TextInputEditText tinpedtFirst6, TextInputLayout tinplayLast4,
                       TextInputEditText tinpedtLast4, TextInputLayout tinplayCVC, TextInputEditText tinpedtCVC,
                       TextInputLayout tinplayIdentityCustomerNo, TextInputEditText tinpedtIdentityCustomerNo,
                       AppCompatCheckBox appcbxNotCitizenTurkish, AppCompatButton appbtnContinue) {
        // Every view must be assigned before bindListeners runs, because it dereferences each
        // field at once.
        this.setCaActivity(activity);
        this.setTinplayFirst6(tinplayFirst6);
        this.setTinplayLast4(tinplayLast4);
        this.setTinplayCVC(tinplayCVC);
        this.setTinplayIdentityCustomerNo(tinplayIdentityCustomerNo);
        this.setTinpedtFirst6(tinpedtFirst6);
        this.setTinpedtLast4(tinpedtLast4);
        this.setTinpedtCVC(tinpedtCVC);
        this.setTinpedtIdentityCustomerNo(tinpedtIdentityCustomerNo);
        this.setAppcbxNotCitizenTurkish(appcbxNotCitizenTurkish);
        this.setAppbtnContinue(appbtnContinue);
        bindListeners();
    }

    private void bindListeners() {
        this.appbtnContinue.setOnClickListener(this);
        this.appcbxNotCitizenTurkish.setOnCheckedChangeListener(this);
        this.tinpedtIdentityCustomerNo.setOnEditorActionListener(this);
        this.tinpedtFirst6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an earlier validation error, so the message stays only until the
                // user changes the field.
                tinplayFirst6.setErrorEnabled(false);
                tinplayFirst6.setError(null);
                // Checked on every change, so an edit that leaves exactly six characters (for
                // example replacing one digit) sends another request; five or seven characters
                // send none.
                if (tinpedtFirst6.length() == 6) {
                    requestBinCheck();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.tinpedtLast4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tinplayLast4.setErrorEnabled(false);
                tinplayLast4.setError(null);
                // Moves focus to the next field once the fourth character is in, so entry flows
                // field to field without tapping.
                if (tinpedtLast4.length() == 4) {
                    tinpedtCVC.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.tinpedtCVC.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tinplayCVC.setErrorEnabled(false);
                tinplayCVC.setError(null);
                // At three characters focus moves to the identity field, matching the
                // three-character length that validateInputs requires.
                if (tinpedtCVC.length() == 3) {
                    tinpedtIdentityCustomerNo.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.tinpedtIdentityCustomerNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tinplayIdentityCustomerNo.setErrorEnabled(false);
                tinplayIdentityCustomerNo.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Listeners are already bound, so setChecked(true) for CUSTOMER fires onCheckedChanged,
        // which clears the field, sets a 20-character limit and the customer-number hint.
        // setChecked only notifies on a real change.
        IdentityType identityType = FlowSession.getInstance().getIdentityType();
        this.appcbxNotCitizenTurkish.setChecked(identityType == IdentityType.CUSTOMER);
        // Identity input and checkbox are hidden only for TURKISH, where the number comes from the
        // session instead.
        this.tinpedtIdentityCustomerNo.setVisibility(identityType != IdentityType.TURKISH ? View.VISIBLE : View.GONE);
        this.appcbxNotCitizenTurkish.setVisibility(identityType != IdentityType.TURKISH ? View.VISIBLE : View.GONE);
        // Must run before the next two lines, which copy the layout's enabled state into the edit
        // text. A disabled field is also skipped by validateInputs.
        this.tinplayIdentityCustomerNo.setEnabled(identityType != IdentityType.TURKISH);
        this.tinpedtIdentityCustomerNo.setEnabled(this.tinplayIdentityCustomerNo.isEnabled());
        this.tinpedtIdentityCustomerNo.setFocusable(this.tinplayIdentityCustomerNo.isEnabled());
        // Set after setChecked so that a clear from onCheckedChanged cannot wipe the filled-in
        // citizen id; other types start empty.
        this.tinpedtIdentityCustomerNo.setText(identityType == IdentityType.TURKISH ? String.valueOf(FlowSession.getInstance().getCitizenId()) : "");
        // The user can switch between citizen and customer number only when the type is
        // UNSPECIFIED; otherwise the type fixed above stays.
        this.appcbxNotCitizenTurkish.setEnabled(identityType == IdentityType.UNSPECIFIED);

        this.tinpedtCVC.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.tinpedtCVC.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Either a hardware Enter key event or the Done action submits the form. Returning
                // false still lets the default handling of the action run.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    submitCardAdd();
                }
                return false;
            }
        });
    }

    /**
     * Only a failure does something visible: a dialog whose button reopens the keyboard on the
     * first-six field. Success just hides the loading indicator.
     */
    private void requestBinCheck() {
        caActivity.showLoading();
        ApiClient.getService()
                .requestCheckBin(caActivity.getString(R.string.bxflow_chcbn_p), tinpedtFirst6.getText().toString())
                .enqueue(new BexCallback<BaseResponse>(caActivity) {
            @Override
            public void onError(FlowError error) {
                caActivity.hideLoading();
                DialogHelper.showConfirmDialog(caActivity, caActivity.getString(R.string.bxflow_error_title), error.getError(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                KeyboardUtil.showSoftInput2(tinpedtFirst6);
                            }
                        });
            }

            @Override
            public void onSuccess(BaseResponse response) {
                caActivity.hideLoading();
            }
        });
    }

    private void submitCardAdd() {
        // Nothing is sent and no loading is shown when any field fails. The errors set by
        // validateInputs stay on screen.
        if (validateInputs()) {
            final CardAddStartRequest cardAddStartRequest = new CardAddStartRequest(
                    tinpedtFirst6.getText().toString(), tinpedtLast4.getText().toString(),
                    tinpedtCVC.getText().toString(), tinpedtIdentityCustomerNo.getText().toString(),
                    !this.appcbxNotCitizenTurkish.isChecked(), false);
            caActivity.showLoading();
            ApiClient.getService().requestCardAddStart(cardAddStartRequest,
                    FlowSession.getInstance().getToken(),
                    caActivity.getString(R.string.bxflow_ca_p, FlowSession.getInstance().getTicket()),
                    caActivity.getString(R.string.bxflow_param_name_card)
            ).enqueue(new BexCallback<CardAddResponse>(caActivity) {
                @Override
                public void onError(FlowError error) {
                    caActivity.hideLoading();
                    DialogHelper.showConfirmDialog(caActivity, caActivity.getString(R.string.bxflow_error_title), error.getError(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    KeyboardUtil.showSoftInput2(tinpedtFirst6);
                                }
                            });
                }

                @Override
                public void onSuccess(final CardAddResponse response) {
                    caActivity.hideLoading();
                    // Both the response and the request go to OB as extras, so the card data typed
                    // here reaches it without another form. Request code 1002 is the one
                    // handleActivityResult looks for.
                    Intent intent = new Intent(caActivity, OB.class);
                    intent.putExtra("otpType", FlowType.CARDADD);
                    intent.putExtra("crdaddstrtresp", response);
                    intent.putExtra("crdaddstrtreq", cardAddStartRequest);
                    caActivity.startActivityForResult(intent, 1002);
                }
            });
        }
    }

    private boolean validateInputs() {
        // Every check runs, with no early return, so all failing fields show their errors
        // together. For example "12345", "1234", "12" marks the first-six and CVC fields and
        // returns false.
        boolean allValid = true;
        if (this.tinpedtFirst6.length() != 6) {
            this.tinplayFirst6.setError(this.caActivity.getString(R.string.bxflow_validator_message_card_number_first6_empty));
            allValid = false;
        }
        if (this.tinpedtLast4.length() != 4) {
            this.tinplayLast4.setError(this.caActivity.getString(R.string.bxflow_validator_message_card_number_last4_non_valid));
            allValid = false;
        }
        if (this.tinpedtCVC.length() != 3) {
            this.tinplayCVC.setError(this.caActivity.getString(R.string.bxflow_validator_message_cvv_non_valid));
            allValid = false;
        }
        // Skipped when the field is disabled (TURKISH type), whose value comes from the session.
        if (this.tinpedtIdentityCustomerNo.isEnabled()) {
            // Unchecked means a Turkish identity number of exactly 11 characters. Checked means a
            // customer number, which only has to be non-empty and is capped at 20 by the filter
            // from onCheckedChanged.
            if (!this.appcbxNotCitizenTurkish.isChecked() && this.tinpedtIdentityCustomerNo.length() != 11) {
                this.tinplayIdentityCustomerNo.setError(
                        this.caActivity.getString(R.string.bxflow_validator_message_turkish_identity_no_non_valid));
                allValid = false;
            } else if (this.appcbxNotCitizenTurkish.isChecked() && this.tinpedtIdentityCustomerNo.length() == 0) {
                this.tinplayIdentityCustomerNo.setError(this.caActivity.getString(R.string.bxflow_validator_message_customer_no_non_valid));
                allValid = false;
            }
        }
        return allValid;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.tinplayIdentityCustomerNo.setErrorEnabled(false);
        this.tinplayIdentityCustomerNo.setError(null);
        // Cleared on every toggle so that a value typed for one kind of number is never sent as
        // the other.
        this.tinpedtIdentityCustomerNo.getText().clear();
        // Swapping the filter array replaces any earlier length limit on the field.
        this.tinpedtIdentityCustomerNo.setFilters(new InputFilter[] {new InputFilter.LengthFilter(isChecked ? 20 : 11)});
        this.tinplayIdentityCustomerNo.setHint(this.caActivity.getString(
                isChecked ? R.string.bxflow_customer_no : R.string.bxflow_turkish_identity_no
        ));
    }

    @Override
    public void onClick(View v) {
        // Compares ids, so only the continue button submits even if this listener is attached
        // elsewhere.
        if (v.getId() == this.appbtnContinue.getId()) {
            submitCardAdd();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Registered on the identity field in bindListeners. Returning false leaves the keyboard
        // action to the default behaviour.
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 2001 is handled for any request code: the errorId and error extras are copied
        // into caActivity's own intent, which is returned with 2001.
        if(resultCode == 2001){
            caActivity.getIntent().putExtra("errorId", data.getStringExtra("errorId"));
            caActivity.getIntent().putExtra("error", data.getStringExtra("error"));
            caActivity.setResult(2001, caActivity.getIntent());
        }else if(requestCode == 1002){
            // For request 1002, only 2005 or RESULT_OK close caActivity, passing the code through
            // without data. Any other code returns early and the form stays open for another try.
            if((resultCode == 2005) || (resultCode == Activity.RESULT_OK)){
                caActivity.setResult(resultCode);
            }
            else{
                return;
            }
        }else{
            return;
        }
        // Reached only from the 2001 branch or an accepted 1002 result.
        caActivity.finish();
    }

    /**
     * Returns 2007 with caActivity's own intent, so any extras already on that intent go back with
     * the cancel.
     */
    public void cancel(){
        caActivity.setResult(2007, caActivity.getIntent());
        caActivity.finish();
    }

    @Override
    public String toString() {
        // Lists every field through its getter, including the views and caActivity, so the output
        // depends on their own toString.
        return "CAH(tinplayFirst6=" + getTinplayFirst6() + ", tinpedtFirst6=" + getTinpedtFirst6()
                + ", tinplayLast4=" + getTinplayLast4() + ", tinpedtLast4=" + getTinpedtLast4()
                + ", tinplayCVC=" + getTinplayCVC() + ", tinpedtCVC=" + getTinpedtCVC()
                + ", tinplayIdentityCustomerNo=" + getTinplayIdentityCustomerNo()
                + ", tinpedtIdentityCustomerNo=" + getTinpedtIdentityCustomerNo()
                + ", appcbxNotCitizenTurkish=" + getAppcbxNotCitizenTurkish()
                + ", appbtnContinue=" + getAppbtnContinue() + ", caActivity=" + getCaActivity() + ")";
    }
}
