/*
 * Drives a card-registration form: six first digits trigger a BIN check and then an
 * installment-plan request, the last four digits and the CVC are checked locally, and submitting
 * sends a register-and-start request. The constructor binds views from a supplied layout and wires
 * every listener, so the form is live once it returns. The network callbacks and the UI share
 * three pieces of state, binValid, selectedIndex and installmentResponse, which are cleared when
 * the first-six field loses its six characters or a request fails. When a plan list is showing but
 * no plan is picked, submitting opens the plan dialog instead of sending.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.enums.FlowType;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.BexCallback;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.installment.Installment;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.InstallmentFrRegRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.RegisterAndAddStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.BaseResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.InstallmentRegisterResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.RegisterAndAddStartResponse;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.ui.ac.OB;
import com.lantefen.mobil.bexflowsdk.ui.adapter.InstallmentOptionsAdapter;
import com.lantefen.mobil.bexflowsdk.ui.dialog.AlertDialogBuilder;
import com.lantefen.mobil.bexflowsdk.ui.fragment.InstallmentHost;
import com.lantefen.mobil.bexflowsdk.util.DialogHelper;
import com.lantefen.mobil.bexflowsdk.util.FormatterUtil;
import com.lantefen.mobil.bexflowsdk.util.ImageLoader;
import com.lantefen.mobil.bexflowsdk.util.InputUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.grantland.widget.AutofitTextView;

/**
 * Not a view itself; it keeps references to views inside a layout the host passes in, plus the
 * form state that outlives each callback.
 */
public class InstallmentForm {

    /**
     * Supplies the activity and string resources, and receives clicks from both buttons.
     */
    public InstallmentHost host;

    public TextInputEditText cardFirst6Input;
    public TextInputEditText cardLast4Input;
    public TextInputEditText cvcInput;

    public TextInputLayout first6Layout;
    public TextInputLayout last4Layout;
    public TextInputLayout cvcLayout;

    public AppCompatImageView merchantLogo;
    public AutofitTextView amountText;
    public RelativeLayout installmentContainer;
    public AppCompatButton installmentButton;
    public AppCompatButton registerButton;
    public AppCompatTextView installmentText, installmentLabel;


    /**
     * Latest installment reply; submit and the options dialog read its installment array, which
     * selectedIndex indexes. It is null until a fetch succeeds and again after a fetch fails.
     */
    public InstallmentRegisterResponse installmentResponse;
    /**
     * -1 means no plan chosen; 0 is set automatically when the reply holds exactly one plan;
     * otherwise it is the row tapped in the dialog.
     */
    public int selectedIndex = -1;

    /**
     * Cleared on every edit of the first-six field, on a BIN error and on a failed installment
     * fetch; validate turns it into a field error.
     */
    public boolean binValid = false;

    /**
     * The layout must contain every id looked up here. setupListeners runs last because it uses
     * the inputs, buttons, logo and amount views assigned above.
     */
    public InstallmentForm(InstallmentHost host, View view) {
        setHost(host);
        setCardFirst6Input((TextInputEditText) view.findViewById(R.id.tinpedt_first6));
        setCardLast4Input((TextInputEditText) view.findViewById(R.id.tinpedt_last4));
        setCvcInput((TextInputEditText) view.findViewById(R.id.tinpedt_cvc));
        setFirst6Layout((TextInputLayout) view.findViewById(R.id.tinplay_first6));
        setCardLast4Layout((TextInputLayout) view.findViewById(R.id.tinplay_last4));
        setCvcLayout((TextInputLayout) view.findViewById(R.id.tinplay_cvc));
        setMerchantLogo((AppCompatImageView) view.findViewById(R.id.appimg_merchant));
        setAmountText((AutofitTextView) view.findViewById(R.id.aftxt_amount));
        setInstallmentContainer((RelativeLayout) view.findViewById(R.id.installment_container));
        setInstallmentButton((AppCompatButton) view.findViewById(R.id.appbtn_installment));
        setRegisterButton((AppCompatButton) view.findViewById(R.id.appcmpbtn_register2));
        setInstallmentText((AppCompatTextView) view.findViewById(R.id.installment_text));
        setInstallmentLabel((AppCompatTextView) view.findViewById(R.id.installment_label));
        setupListeners();
    }

    private void setupListeners() {
        // The register button stays hidden until a plan reply arrives; INVISIBLE keeps its place
        // in the layout.
        this.registerButton.setVisibility(View.INVISIBLE);
        cardFirst6Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any keystroke clears a message left by validate, so the error disappears as soon
                // as the user edits.
                getFirst6Layout().setErrorEnabled(false);
                getFirst6Layout().setError(null);
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Any edit voids an earlier check, so even retyping the same six digits needs a
                // new round trip.
                binValid = false;

                // Fewer or more than six characters: the plan section is hidden and any earlier
                // pick is forgotten.
                if (!(editable.length() == 6)) {
                    installmentContainer.setVisibility(View.GONE);
                    selectedIndex = -1;
                    return;
                }

                // The loading indicator spans both requests. It is hidden in the BIN error path, on
                // a reply for digits no longer entered, or in either callback of fetchInstallments.
                getHost().getHostActivity().showLoading();
                // Kept so the reply can be matched against what the field holds when it arrives.
                final String bin = editable.toString();

                ApiClient.getService().requestCheckBin(
                        getHost().getString(R.string.bxflow_chcbn_p),
                        bin).enqueue(new BexCallback<BaseResponse>(getHost().getHostActivity()) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Stale reply: if the check for 454360 returns after the field has become
                        // 454361, it is dropped and that later edit's own handling decides the UI.
                        if (!bin.equals(getCardFirst6Input().getText().toString())) {
                            getHost().getHostActivity().hideLoading();
                            return;
                        }
                        // The installment request is only enqueued here. binValid therefore
                        // becomes true before the options arrive; it is cleared again if that
                        // request fails.
                        fetchInstallments(bin);
                        binValid = true;
                    }

                    @Override
                    public void onError(FlowError error) {
                        // The user is sent back to the first-six field once the error dialog
                        // closes, so the digits can be corrected.
                        registerButton.setVisibility(View.INVISIBLE);
                        getHost().getHostActivity().hideLoading();
                        DialogHelper.showErrorDialog(getHost().getHostActivity(),
                                error.getError(), new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        getCardFirst6Input().requestFocus();
                                    }
                                });
                        binValid = false;
                    }
                });
            }
        });

        cardLast4Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                getCardLast4Layout().setErrorEnabled(false);
                getCardLast4Layout().setError(null);

                // onTextChanged sees the text after the edit, so the fourth digit typed moves
                // focus straight to the CVC.
                if (getCardLast4Input().length() == 4) {
                    getCvcInput().requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Gives the keyboard a done key, which the listener below treats as a submit.
        cvcInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        cvcInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                getCvcLayout().setErrorEnabled(false);
                getCvcLayout().setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cvcInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts a key-down Enter event, or the done action with or without an event;
                // ignoring key-up stops a single Enter press from submitting twice. Returning
                // false leaves the default done handling to the framework.
                if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                        && ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))) {
                    submit();
                }
                return false;
            }
        });


        // Both buttons report to the host; onClick3 maps their ids to the plan dialog or to
        // submit.
        this.installmentButton.setOnClickListener(host);
        this.registerButton.setOnClickListener(host);

        ImageLoader.getInstance().displayImage(host.getHostActivity(), FlowSession.getInstance().getMerchantProfile().getLogoUrl(), merchantLogo, null, R.drawable.isyerleri_logo_emptydata);

        // The session amount is parsed, formatted and passed through showAmount so its decimals
        // are shrunk. Once a plan is shown, showInstallment replaces it with that plan's total,
        // without the shrink.
        showAmount(FormatterUtil.formatAmount(host.getHostActivity(), FormatterUtil.parseAmount(FlowSession.getInstance().getAmount(), true), true, true));
    }

    /**
     * Runs only after a BIN check has passed for the digits still in the field. It builds the
     * request from the session token, the left token, the ticket and the left path, and it ends
     * the loading started in the text watcher.
     */
    private void fetchInstallments(String bin) {
        ApiClient.getService().requestInstallments(new InstallmentFrRegRequest(bin),
                FlowSession.getInstance().getToken(),
                FlowSession.getInstance().getLeftToken(), getHost().getString(R.string.bxflow_ins_p, FlowSession.getInstance().getTicket(), FlowSession.getInstance().getLeftPath()),
                getHost().getString(R.string.bxflow_param_name_installmentsByBin)).enqueue(new BexCallback<InstallmentRegisterResponse>(getHost().getHostActivity()) {

            @Override
            public void onSuccess(InstallmentRegisterResponse response) {
                getHost().getHostActivity().hideLoading();
                setInstallmentResponse(response);

                installmentContainer.setVisibility(View.VISIBLE);
                // Exactly one plan: it is picked automatically, the chooser button is disabled and
                // its arrow removed. Any other count clears the summary, shows the arrow and
                // leaves the choice to the dialog.
                if (response.getData().getInstallments() != null && response.getData().getInstallments().length == 1) {
                    showInstallment(response.getData().getInstallments()[0]);
                    installmentButton.setEnabled(false);
                    installmentText.setCompoundDrawables(null, null, null, null);
                    selectedIndex = 0;
                } else {
                    installmentButton.setEnabled(true);
                    selectedIndex = -1;
                    installmentText.setText("");
                    installmentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow, 0);
                }
                // The register button becomes visible only here, after a successful fetch.
                registerButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(FlowError error) {
                getHost().getHostActivity().hideLoading();
                // Clearing binValid makes validate reject the first-six field even though the BIN
                // check itself passed.
                binValid = false;
                setInstallmentResponse(null);
                installmentContainer.setVisibility(View.GONE);
                selectedIndex = -1;
                registerButton.setVisibility(View.INVISIBLE);
                // The click handler is empty, so the dialog only closes; unlike the BIN error
                // path, focus is not moved.
                DialogHelper.showConfirmDialog(getHost().getHostActivity(), getHost().getString(R.string.bxflow_error_title), error.getError(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            }
        });
    }

    /**
     * Builds the summary line. If the formatted count equals the single-payment string, it is
     * shown alone; otherwise the summary resource is filled with the count and the formatted
     * per-installment amount. Then the header amount is replaced by the plan's total.
     */
    private void showInstallment(Installment installment) {
        String installmentCount = FormatterUtil.formatInstallments(
                getHost().getHostActivity(), installment.getNumberOfInstallment(), "", false);
        double amount = FormatterUtil.parseAmount(installment.getInstallmentAmount(), true);
        installmentText.setText(installmentCount.equals(getHost().getString(R.string.bxflow_installment_1_exp)) ? installmentCount : getHost().getString(R.string.bxflow_selected_installment_summary,
                installmentCount, FormatterUtil.formatAmount(
                        getHost().getHostActivity(), amount, true, true)));

        double totalAmount = FormatterUtil.parseAmount(installment.getTotalAmount(), true);
        amountText.setText(FormatterUtil.formatAmount(getHost().getHostActivity(), totalAmount, true, true));
    }

    private void showAmount(String amount) {
        // Shrinks the part from the last comma (the decimals) onwards
        SpannableString ss1 = new SpannableString(amount);
        // The span runs from the last comma to the end, so a string like "1.250,75" shrinks ",75"
        // to 70% of the text size.
        ss1.setSpan(new RelativeSizeSpan(0.7f), amount.lastIndexOf(","), amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        amountText.setText(ss1);
    }

    /**
     * Validation runs first, so every field shows its error in one pass. If plans are listed but
     * none is picked, the dialog opens and the user must submit again after choosing. The request
     * is built from the three inputs, the chosen plan's extra value and the host's test-mode flag.
     */
    private void submit() {
        if (!validate()) {
            return;
        }

        if (this.selectedIndex == -1 && installmentContainer.getVisibility() == View.VISIBLE) {
            showOptionsDialog();
            return;
        }


        if (this.installmentResponse != null && this.installmentResponse.getData() != null) {
            // Final because the success callback puts this same request into the intent.
            final RegisterAndAddStartRequest request = new RegisterAndAddStartRequest(getCardFirst6Input().getText().toString(),
                    getCardLast4Input().getText().toString(), getCvcInput().getText().toString(), this.installmentResponse.getData().getInstallments()[selectedIndex].getExtra(), getHost().getHostActivity().isTestMode(), false);

            getHost().getHostActivity().showLoading();
            ApiClient.getService().requestRegisterAndAddStart(request, FlowSession.getInstance().getToken(),
                    FlowSession.getInstance().getRightToken(), getHost().getString(R.string.bxflow_rcav_p, FlowSession.getInstance().getTicket(), FlowSession.getInstance().getRightPath()),
                    getHost().getString(R.string.bxflow_param_name_start)).enqueue(new BexCallback<RegisterAndAddStartResponse>(getHost().getHostActivity()) {
                @Override
                public void onSuccess(RegisterAndAddStartResponse response) {
                    getHost().getHostActivity().hideLoading();
                    // The next screen is started for a result with request code 1001. The flow
                    // type, the reply and the original request travel under the keys "otpType",
                    // "regstrresp" and "regstrreq", which the receiving screen must read. These
                    // putExtra calls compile only if the request and response types are
                    // Serializable or Parcelable.
                    Intent intent = new Intent(getHost().getHostActivity(), OB.class);
                    intent.putExtra("otpType", FlowType.REGISTER);
                    intent.putExtra("regstrresp", response);
                    intent.putExtra("regstrreq", request);
                    getHost().getHostActivity().startActivityForResult(intent, 1001);
                }

                @Override
                public void onError(FlowError error) {
                    getHost().getHostActivity().hideLoading();
                    // The loading indicator is hidden before the error is shown, as in every other
                    // callback here.
                    DialogHelper.showErrorAndExit(getHost().getHostActivity(), error.getError(), false);
                }
            });
        }

    }

    /**
     * Checks all three fields without stopping at the first failure. Length is checked before
     * binValid, so any first-six length other than six gets the empty-field message, not the
     * invalid-BIN one. The CVC must be exactly three characters, so a four-digit value fails. The
     * text watchers clear these errors on the next edit.
     */
    private boolean validate() {
        boolean status = true;
        if (InputUtil.isEmptyString(getCardFirst6Input().getText().toString()) || !(getCardFirst6Input().getText().length() == 6)) {
            getFirst6Layout().setError(getHost().getString(R.string.bxflow_validator_message_card_number_first6_empty));
            status = false;
        } else if (!binValid) {
            getFirst6Layout().setError(getHost().getString(R.string.bxflow_validator_message_card_number_first6_non_valid));
            status = false;
        }

        if (InputUtil.isEmptyString(getCardLast4Input().getText().toString()) || !(getCardLast4Input().getText().length() == 4)) {
            getCardLast4Layout().setError(getHost().getString(R.string.bxflow_validator_message_card_number_last4_non_valid));
            status = false;
        }

        if (InputUtil.isEmptyString(getCvcInput().getText().toString()) || !(getCvcInput().getText().length() == 3)) {
            getCvcLayout().setError(getHost().getString(R.string.bxflow_validator_message_cvv_non_valid));
            status = false;
        }
        return status;
    }

    private void showOptionsDialog() {
        // The current selectedIndex is passed to the adapter along with the plan array that submit
        // reads later.
        final InstallmentOptionsAdapter adapter = new InstallmentOptionsAdapter(getHost().getHostActivity(), this.installmentResponse.getData().getInstallments(), false, selectedIndex);
        View view = getHost().getHostActivity().getLayoutInflater().inflate(
                R.layout.bxflow_dialog_installment_options, null);

        OptionsHolder optionsHolder = new OptionsHolder(view);
        optionsHolder.listView.setAdapter(adapter);

        final AlertDialog dialog = new AlertDialogBuilder(getHost().getHostActivity(),
                getHost().getString(R.string.bxflow_installment_options))
                .setCancelable(true)
                .setPositiveButton(R.string.bxflow_dialog_close, null)
                .setView(view)
                .create();
        // The listener is attached after create() because it needs the dialog reference to dismiss
        // it. Closing with the button or cancelling leaves selectedIndex unchanged.
        optionsHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                selectedIndex = position;
                // The adapter holds the same array as installmentResponse, so the stored position
                // is valid in submit.
                showInstallment(adapter.getInstallment(position));
            }
        });

        dialog.show();
    }

    /**
     * Holds the list view found in the inflated dialog layout.
     */
    public class OptionsHolder {

        public ListView listView;

        public OptionsHolder(View v) {
            listView = (ListView) v.findViewById(R.id.lsv_installment_options_dialog);
        }
    }


    /**
     * The host passes in the clicked view; ids other than the two buttons are ignored.
     */
    public void onClick3(View v) {
        if (v.getId() == R.id.appbtn_installment) {
            showOptionsDialog();
        } else if (v.getId() == R.id.appcmpbtn_register2) {
            submit();
        }
    }

    private InstallmentHost getHost() {
        return host;
    }

    public void setHost(InstallmentHost host) {
        this.host = host;
    }

    private TextInputEditText getCardFirst6Input() {
        return cardFirst6Input;
    }

    public void setCardFirst6Input(TextInputEditText cardFirst6Input) {
        this.cardFirst6Input = cardFirst6Input;
    }

    private TextInputLayout getFirst6Layout() {
        return first6Layout;
    }

    public void setFirst6Layout(TextInputLayout first6Layout) {
        this.first6Layout = first6Layout;
    }

    private TextInputEditText getCardLast4Input() {
        return cardLast4Input;
    }

    public void setCardLast4Input(TextInputEditText cardLast4Input) {
        this.cardLast4Input = cardLast4Input;
    }

    private TextInputLayout getCardLast4Layout() {
        return last4Layout;
    }

    public void setCardLast4Layout(TextInputLayout last4Layout) {
        this.last4Layout = last4Layout;
    }

    private TextInputEditText getCvcInput() {
        return cvcInput;
    }

    public void setCvcInput(TextInputEditText cvcInput) {
        this.cvcInput = cvcInput;
    }

    private TextInputLayout getCvcLayout() {
        return cvcLayout;
    }

    public void setCvcLayout(TextInputLayout cvcLayout) {
        this.cvcLayout = cvcLayout;
    }

    public void setAmountText(AutofitTextView amountText) {
        this.amountText = amountText;
    }

    public void setMerchantLogo(AppCompatImageView merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setInstallmentContainer(RelativeLayout container) {
        this.installmentContainer = container;
    }

    public void setInstallmentButton(AppCompatButton installmentButton) {
        this.installmentButton = installmentButton;
    }

    public void setRegisterButton(AppCompatButton registerButton) {
        this.registerButton = registerButton;
    }

    public void setInstallmentText(AppCompatTextView installmentText) {
        this.installmentText = installmentText;
    }

    public void setInstallmentLabel(AppCompatTextView installmentLabel) {
        this.installmentLabel = installmentLabel;
    }

    /**
     * Also called from the fetch callbacks, where null means there is no usable plan list for
     * submit.
     */
    public void setInstallmentResponse(InstallmentRegisterResponse installmentResponse) {
        this.installmentResponse = installmentResponse;
    }
}
