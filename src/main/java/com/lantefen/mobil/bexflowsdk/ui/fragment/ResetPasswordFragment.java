/*
 * newInstance keeps the username it is given. onViewCreated calls refresh, which builds a
 * ResetPasswordHandler over the current view with that username. Every click the fragment receives
 * goes to the handler's onContinueClicked.
 */
package com.lantefen.mobil.bexflowsdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.ui.ac.ForgotPasswordActivity;
import com.lantefen.mobil.bexflowsdk.ui.register.ResetPasswordHandler;

/**
 * First step of the password reset: the account's e-mail or TCKN (ResetPasswordHandler).
 */
public class ResetPasswordFragment extends ResetStepFragment implements View.OnClickListener {

    /**
     * Set only by newInstance and held in memory, not in the fragment's arguments.
     */
    public String username;
    public ResetPasswordHandler handler;

    public static ResetPasswordFragment newInstance(ForgotPasswordActivity activity, String username) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.username = username;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bxflow_fragment_reset_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public void refresh() {
        // Each call replaces the handler with a new one bound to getView(), so the view must exist
        // at that moment.
        handler = new ResetPasswordHandler(this, getView(), username);
    }

    public ForgotPasswordActivity getHostActivity() {
        return (ForgotPasswordActivity) getActivity();
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view go to the same method.
        handler.onContinueClicked(view);
    }
}
