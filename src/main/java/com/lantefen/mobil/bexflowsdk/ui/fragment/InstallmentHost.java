/*
 * Inflates bxflow_fragment_installment and, once the view exists, builds an InstallmentForm over
 * it. The fragment passes every click it receives to the form. The form is built again each time
 * the view is created.
 */
package com.lantefen.mobil.bexflowsdk.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.ui.ac.RegisterActivity;
import com.lantefen.mobil.bexflowsdk.ui.register.InstallmentForm;

/**
 * Second registration step: the new account's first card and the installment to pay with
 * (InstallmentForm).
 */
public class InstallmentHost extends Fragment implements View.OnClickListener {

    public InstallmentForm form;

    /**
     * The activity argument is not used; the fragment reaches its activity through
     * getHostActivity.
     */
    public static InstallmentHost newInstance(RegisterActivity activity) {
        return new InstallmentHost();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bxflow_fragment_installment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        form = new InstallmentForm(this, view);
    }

    public RegisterActivity getHostActivity() {
        // The cast assumes the fragment sits in a RegisterActivity.
        return (RegisterActivity) getActivity();
    }

    @Override
    public void onClick(View view) {
        // Relies on onViewCreated having built the form.
        form.onClick3(view);
    }
}
