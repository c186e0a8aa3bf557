package com.lantefen.mobil.bexflowsdk.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.ui.ac.RegisterActivity;
import com.lantefen.mobil.bexflowsdk.ui.register.RegisterForm;

import lombok.Getter;
import lombok.Setter;

/**
 * First registration step: the account (RegisterForm). The phone and the citizenship choice are
 * kept here while the user goes back and forth between the steps; customerNo is the customer
 * number last typed by a non-citizen.
 */
@Getter
@Setter
public class RegisterAccountFragment extends Fragment implements View.OnClickListener {

    public static String customerNo = "";

    public boolean turkishCitizen = true;
    public String phone = "";
    public RegisterForm form;

    public static RegisterAccountFragment newInstance(RegisterActivity activity) {
        return new RegisterAccountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bxflow_fragment_register_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        form = new RegisterForm(this, view);
    }

    public RegisterActivity getFlowActivity() {
        return (RegisterActivity) getActivity();
    }

    @Override
    public void onClick(View view) {
        form.handleClick(view);
    }
}
