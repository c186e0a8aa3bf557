/*
 * Collects a coupon code for a campaign and shows validation or server errors in a dialog. The
 * view fields and click handlers are wired by AddCouponDialog_ViewBinding when ButterKnife.bind
 * runs in onCreate. The add-coupon click sends the code through CheckoutRepository and
 * LoadingManager, and routes the result to the CouponDialogController created here. Bindings are
 * cleared on detach and restored on the next attach.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo;

import app.selrozo.callbacks.CouponDialogController;
import app.core.base.view.CouponView;

public class AddCouponDialog extends AppCompatDialog implements CouponView {
    /**
     * Assigned by AddCouponDialog_ViewBinding during bind and reset to null by its unbind, so they
     * are only usable while bound.
     */
    @BindView(R.id.et_coupon_code) public EditText couponCodeEditText;
    @BindView(R.id.tv_error) public TextView errorTextView;
    public CouponDialogController presenter;
    public Long campaignId;
    public AddCouponDialog.CouponAddedListener listener;
    public Unbinder unbinder;

    public AddCouponDialog(@NonNull Context context, Long campaignId, CouponAddedListener listener) {
        super(context, R.style.LoadingDialogTheme);
        this.campaignId = campaignId;
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_coupon);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        // The back key cancels the dialog but a touch outside the window does not; taps on the
        // layout's root view still dismiss through the binding's click handler.
        setCanceledOnTouchOutside(false);
        this.listener = listener;
    }

    /**
     * A null or empty message falls back to the add_coupon_error_text string. The empty-code check
     * in the binding relies on this by calling showError(null); selecting the edit text lets a
     * state-based background mark the field.
     */
    public void showError(String message) {
        couponCodeEditText.setSelected(true);
        errorTextView.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.add_coupon_error_text) : message);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding is only possible here, after setContentView has created the views; the presenter
        // is created after it and receives this dialog as its CouponView.
        unbinder = ButterKnife.bind(this);
        presenter = new CouponDialogController(this);
        // Uppercases input as it is typed, so the code read on submit is already in capitals.
        couponCodeEditText.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onCreate already bound on the first show, so this rebinds only after a detach has
        // cleared the unbinder.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Assumes the unbinder was set by onCreate or onAttachedToWindow; nulling it lets the next
        // attach bind again instead of reusing cleared bindings.
        unbinder.unbind();
        unbinder = null;
    }

    public interface CouponAddedListener {
        void onChequeAdded(ChequeInfo chequeInfo);
    }
}
