package com.lantefen.mobil.bexflowsdk.ui.fragment;

import android.app.Fragment;

/**
 * A step of the password reset (ResetPasswordNavigator keeps them on the back stack); refresh binds
 * the step's views anew.
 */
public abstract class ResetStepFragment extends Fragment {

    public abstract void refresh();
}
