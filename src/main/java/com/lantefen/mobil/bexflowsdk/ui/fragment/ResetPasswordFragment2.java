/*
 * newInstance keeps the reset-start reply. onViewCreated calls refresh, which builds a
 * PhoneSelectHolder over the current view from that reply. Every click the fragment receives goes
 * to the latest holder.
 */
package com.lantefen.mobil.bexflowsdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.ResetPasswordStartResponse;
import com.lantefen.mobil.bexflowsdk.ui.ac.ForgotPasswordActivity;
import com.lantefen.mobil.bexflowsdk.ui.register.PhoneSelectHolder;

/**
 * Password reset step for an account with several phones: the one the code goes to
 * (PhoneSelectHolder).
 */
public class ResetPasswordFragment2 extends ResetStepFragment implements View.OnClickListener {

    /**
     * The start reply that lists the phones; set only by newInstance and held in memory.
     */
    public ResetPasswordStartResponse response;
    public PhoneSelectHolder holder;

    public static ResetPasswordFragment2 newInstance(ForgotPasswordActivity activity, ResetPasswordStartResponse response) {
        ResetPasswordFragment2 fragment = new ResetPasswordFragment2();
        fragment.response = response;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bxflow_fragment_reset_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public void refresh() {
        // Rebinds from the same reply each time and replaces the previous holder, so the view must
        // exist when this is called.
        holder = new PhoneSelectHolder(this, getView(), response);
    }

    public ForgotPasswordActivity getFlowActivity() {
        // The cast assumes the fragment sits in a ForgotPasswordActivity.
        return (ForgotPasswordActivity) getActivity();
    }

    @Override
    public void onClick(View view) {
        holder.onClick(view);
    }
}
