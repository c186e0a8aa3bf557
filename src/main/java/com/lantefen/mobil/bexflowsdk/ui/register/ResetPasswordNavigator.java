/*
 * Controls the three-step password reset inside ForgotPasswordActivity: entering the username,
 * handling the start response, and completing the reset. Each step goes into password_reset_frame
 * with a back-stack entry, and the entry name and the fragment tag are both the fragment's class
 * name. refreshTopFragment uses that shared name to find the visible step and refresh it. goBack
 * pops steps until only the first one is left and then finishes the activity. The constructor sets
 * the username first, because setUp shows the first step straight away.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.enums.ContactType;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.ResetPasswordCompleteRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.ResetPasswordStartResponse;
import com.lantefen.mobil.bexflowsdk.ui.ac.ForgotPasswordActivity;
import com.lantefen.mobil.bexflowsdk.ui.fragment.ResetCompleteFragment;
import com.lantefen.mobil.bexflowsdk.ui.fragment.ResetPasswordFragment;
import com.lantefen.mobil.bexflowsdk.ui.fragment.ResetPasswordFragment2;
import com.lantefen.mobil.bexflowsdk.ui.fragment.ResetStepFragment;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@EqualsAndHashCode
public class ResetPasswordNavigator {

    @Setter
    public ForgotPasswordActivity activity;
    public Toolbar toolbar;
    @Setter
    public String username;
    @Setter
    public String userIdentifier;
    @Setter
    public boolean tcknNotMandatory;

    public ResetPasswordNavigator(final ForgotPasswordActivity activity, final String username) {
        // The username must be set before setUp, because showUsernameFragment passes it to the
        // first fragment.
        setUsername(username);
        setActivity(activity);
        setUp();
    }

    /**
     * Activity ayaga kalktiginda calistirilir. ResetPasswordFragment 'a yonlendirir.
     */
    private void setUp() {
        setupToolbar();
        showUsernameFragment();

    }

    private void setupToolbar() {
        toolbar = activity.findViewById(R.id.tlbr_green);
        final AppCompatImageView imgToolbarGreen = activity.findViewById(R.id.toolbar_logo_img);
        imgToolbarGreen.setVisibility(View.GONE);

        toolbar.setTitle(R.string.bxflow_reset_password_1);
        activity.setSupportActionBar(toolbar);
        final ActionBar supportEbs = activity.getSupportActionBar();
        assert supportEbs != null;
        supportEbs.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Kullanici adini almak icin ilgili fragment'e yonlendirme yapar.
     */
    public void showUsernameFragment() {
        recordStep(0);
        // Unlike the later steps, this one is added rather than replaced, but it is still put on
        // the back stack, so the stack count is 1 while the username step is visible.
        activity.getFragmentManager().beginTransaction()
                .add(R.id.password_reset_frame, ResetPasswordFragment.newInstance(activity, username), ResetPasswordFragment.class.getName())
                .addToBackStack(ResetPasswordFragment.class.getName())
                .commit();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        return;
    }

    public void showCompleteFragment(final ResetPasswordCompleteRequest request, final ContactType contactType, final String ebsNo) {
        recordStep(2);
        final FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        // The four animators are enter, exit, pop-enter and pop-exit, so going back plays the
        // slide-right pair.
        transaction.setCustomAnimations(
                R.animator.bxflow_fragment_slide_left_enter,
                R.animator.bxflow_fragment_slide_left_exit,
                R.animator.bxflow_fragment_slide_right_enter,
                R.animator.bxflow_fragment_slide_right_exit);

        // The tag and the back-stack name are the same class name, which lets refreshTopFragment
        // find this fragment from its stack entry.
        transaction.replace(R.id.password_reset_frame, ResetCompleteFragment.newInstance(activity, request, contactType, ebsNo), ResetCompleteFragment.class.getName());
        transaction.addToBackStack(ResetCompleteFragment.class.getName());
        transaction.commit();

    }

    public void showStartResponseFragment(final ResetPasswordStartResponse data) {
        recordStep(1);
        final FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.animator.bxflow_fragment_slide_left_enter,
                R.animator.bxflow_fragment_slide_left_exit,
                R.animator.bxflow_fragment_slide_right_enter,
                R.animator.bxflow_fragment_slide_right_exit);

        // Same pattern as the completion step: the start response goes to the second fragment,
        // tagged and stacked by its class name.
        transaction.replace(R.id.password_reset_frame, ResetPasswordFragment2.newInstance(activity, data), ResetPasswordFragment2.class.getName());
        transaction.addToBackStack(ResetPasswordFragment2.class.getName());
        transaction.commit();

    }

    private void recordStep(final int stepNo) {
    }

    public void refreshTopFragment() {
        // Reads the newest back-stack entry; at least one step must be on the stack, since an
        // empty stack gives index -1.
        final int backStackEntryCount = activity.getFragmentManager().getBackStackEntryCount();
        final int index = backStackEntryCount - 1;
        final FragmentManager.BackStackEntry entry = activity.getFragmentManager().getBackStackEntryAt(index);
        ((ResetStepFragment) activity.getFragmentManager().findFragmentByTag(entry.getName())).refresh();
    }

    /**
     * Geri butonuna bastiginda daha oncedeki sayfaya gider.
     * Eger oncedeki sayfa yok ise activity sonlandirilir.
     */
    public void goBack() {
        // A count of 1 means only the username step is left; popping it would undo its add and
        // leave the frame empty, so the activity finishes instead.
        if (activity.getFragmentManager().getBackStackEntryCount() == 1) {
            activity.finish();
        } else {
            recordStep(activity.getFragmentManager().getBackStackEntryCount() - 1);
            activity.getFragmentManager().popBackStack();
        }
    }

    @Override
    public String toString() {
        return "PSH(psActivity=" + getActivity() + ", tlbrGreen=" + getToolbar() + ", username=" + getUsername()
                + ", userIdentifier=" + getUserIdentifier() + ", tcknNotMandatory=" + isTcknNotMandatory() + ")";
    }
}
