/*
 * Connects DemandFormFragment's layout to its fields, and validates and submits the form when the
 * send button is clicked. The constructor looks up each required view, stores it on the fragment
 * and keeps the button so unbind can detach its listener. The click handler reads every text field
 * and checks them in a fixed order. It then either shows one message for the first failing check,
 * or builds a FeedbackRequest and sends it through FeedbackRepository, with the outcome going to
 * the presenter. unbind is meant to be called once; a second call throws.
 */
package com.valrizo.selrozo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.FeedbackReason;
import com.valrizo.selrozo.data.model.request.FeedbackRequest;
import com.valrizo.selrozo.data.repository.FeedbackRepository;
import com.valrizo.selrozo.presenter.DemandFormPresenter;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.util.List;

import app.network.LoadingManager;
import app.util.AppUtils;

public class DemandFormFragment_ViewBinding implements Unbinder {

    public DemandFormFragment target;
    public View sendButton;

    @UiThread
    public DemandFormFragment_ViewBinding(DemandFormFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so a layout change breaks binding at once rather than later.
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEditText'", EditText.class);
        target.surnameEditText = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'surnameEditText'", EditText.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailEditText'", EditText.class);
        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'phoneEditText'", EditText.class);
        target.messageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'messageEditText'", EditText.class);
        target.reasonsSpinner = Utils.findRequiredViewAsType(source, R.id.sp_topic, "field 'reasonsSpinner'", Spinner.class);
        View view = Utils.findRequiredView(source, R.id.btn_send, "method 'sendFeedback'");
        sendButton = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, which
        // keeps a fast double tap from sending the form twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                String name = target.nameEditText.getText().toString();
                String surname = target.surnameEditText.getText().toString();
                String email = target.emailEditText.getText().toString();
                String phone = target.phoneEditText.getText().toString();
                String message = target.messageEditText.getText().toString();
                List<FeedbackReason> reasons = target.reasons;
                // The reason name is looked up by spinner position, which assumes the spinner
                // lists the reasons in the same order as target.reasons; with a null or empty list
                // the reason is the empty string.
                String reason = reasons != null && !reasons.isEmpty()
                        ? target.reasons.get(target.reasonsSpinner.getSelectedItemPosition()).getName() : "";
                // Checks run in order: first and last name present, message at least 20
                // characters, email valid, phone valid. Only the first failure is reported. For
                // example, a form with a 19-character message shows the length message even if the
                // email is also invalid.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(surname)) {
                    if (!TextUtils.isEmpty(message) && message.length() >= 20) {
                        if (!AppUtils.isValidEmail(email)) {
                            AppUtils.showMessage(target.getContext(),
                                    "L\u00fctfen e-mail adresinizi do\u011fru girdi\u011finizden emin olunuz.");
                        } else if (!AppUtils.isValidPhone(phone)) {
                            AppUtils.showMessage(target.getContext(),
                                    "L\u00fctfen telefon numaran\u0131z\u0131 do\u011fru girdi\u011finizden emin olunuz.");
                        } else {
                            DemandFormPresenter presenter = target.presenter;
                            // The request is built only after every check passes; the response
                            // goes to presenter.onSuggestionSent and failures go to
                            // presenter.onError.
                            FeedbackRequest request = new FeedbackRequest();
                            request.setFirstName(name);
                            request.setLastName(surname);
                            request.setEmail(email);
                            request.setPhoneNumber(phone);
                            request.setReason(reason);
                            request.setMessageText(message);
                            LoadingManager.getInstance().execute(
                                    FeedbackRepository.getInstance().feedbackService.sendFeedback(request),
                                    presenter::onSuggestionSent, presenter::onError);
                        }
                    } else {
                        AppUtils.showMessage(target.getContext(), "Mesaj alan\u0131 en az 20 karakter olmal\u0131d\u0131r.");
                    }
                } else {
                    AppUtils.showMessage(target.getContext(), "L\u00fctfen gerekli alanlar\u0131 doldurunuz.");
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DemandFormFragment target = this.target;
        // target doubles as the bound flag: it is cleared first, so a second unbind fails fast
        // instead of touching nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.nameEditText = null;
        target.surnameEditText = null;
        target.emailEditText = null;
        target.phoneEditText = null;
        target.messageEditText = null;
        target.reasonsSpinner = null;

        // Detaching the listener stops the button from holding the click handler, which refers to
        // the fragment.
        sendButton.setOnClickListener(null);
        sendButton = null;
    }
}
