/*
 * newInstance keeps the completion request, contact type and contact value in fields.
 * onViewCreated calls refresh, which builds a CompleteHolder over the current view with the
 * request and contact type. Every click the fragment receives goes to the latest holder.
 */
package com.lantefen.mobil.bexflowsdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.ResetPasswordCompleteRequest;
import com.lantefen.mobil.bexflowsdk.enums.ContactType;
import com.lantefen.mobil.bexflowsdk.ui.ac.ForgotPasswordActivity;
import com.lantefen.mobil.bexflowsdk.ui.register.CompleteHolder;

/**
 * Last step of the password reset: the code sent to the phone or e-mail address shown (the contact
 * value) and the new password (CompleteHolder).
 */
public class ResetCompleteFragment extends ResetStepFragment implements View.OnClickListener {

    /**
     * Set only by newInstance and held in memory, not in the fragment's arguments.
     */
    public ResetPasswordCompleteRequest request;
    public ContactType contactType;
    public String contactValue;
    public CompleteHolder holder;

    /**
     * The activity argument is not used.
     */
    public static ResetCompleteFragment newInstance(ForgotPasswordActivity activity, ResetPasswordCompleteRequest request,
                                                    ContactType contactType, String contactValue) {
        ResetCompleteFragment fragment = new ResetCompleteFragment();
        fragment.request = request;
        fragment.contactType = contactType;
        fragment.contactValue = contactValue;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bxflow_fragment_reset_complete, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public void refresh() {
        // getView() gives a view only while the fragment's view exists, so refresh must be called
        // between onCreateView and onDestroyView; each call replaces the previous holder.
        holder = new CompleteHolder(this, getView(), request, contactType);
    }

    public ForgotPasswordActivity getFlowActivity() {
        // The cast assumes the fragment sits in a ForgotPasswordActivity.
        return (ForgotPasswordActivity) getActivity();
    }

    public String getContactValue() {
        return contactValue;
    }

    @Override
    public void onClick(View view) {
        holder.onClick(view);
    }
}
